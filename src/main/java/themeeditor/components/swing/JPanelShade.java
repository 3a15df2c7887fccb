package themeeditor.components.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel painting a vertical gradient of its colors, or a background image, behind its children.
 */
public class JPanelShade extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * When false, the gradient is painted even if an image has been set.
     */
    boolean hasBackgrounImage = true;
    /**
     * When true the image is stretched to the panel size with no gradient; when false it is drawn
     * at its own size on top of the gradient.
     */
    boolean isBackgrounImageWH = true;
    Image image = null;
    Vector cors = new Vector();
    BorderLayout borderLayout2 = new BorderLayout();

    public JPanelShade() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addColor(Color cor) {
        cors.add(cor);
    }

    public void removeColor(int index) {
        cors.remove(index);
    }

    public Color getColor(int index) {
        return (Color) cors.get(index);
    }

    public int getCountColor() {
        return cors.size();
    }

    public void removeAllColor() {
        cors.removeAllElements();
    }

    void jbInit() throws Exception {
        this.setLayout(borderLayout2);
        // Default stops are gray at the top and bottom with light gray in between.
        cors.add(Color.GRAY);
        cors.add(Color.LIGHT_GRAY);
        cors.add(Color.LIGHT_GRAY);
        cors.add(Color.LIGHT_GRAY);
        cors.add(Color.GRAY);
    }

    public void setEnableImageBackground(boolean enable) {
        this.hasBackgrounImage = enable;
    }

    public void setEnableImageBackgroundWH(boolean enable) {
        this.isBackgrounImageWH = enable;
    }

    public void setImageBackground(Image image) {
        if (image != null) {
            // Asking for the size with the panel as observer starts loading the image, so the
            // panel is notified as it arrives. A null image is ignored and the previous one kept.
            image.getHeight(this);
            image.getWidth(this);

            this.image = image;
        }
    }

    private void barGraphics(Graphics g) {
        int i = 0;
        double b = 0;
        double c = 0;
        double d = 0;

        // Height of one color band: a 100-pixel panel with the five default colors gives 25 pixels
        // per band.
        double h = (double) getHeight() / (cors.size() - 1);

        // i is still 0 here, so this only requires a non-null first color; with no colors nothing
        // is painted.
        if ((i >= 0) && (i < cors.size()) && (cors.get(i) != null)) {
            b = ((Color) cors.get(i)).getRed();
            c = ((Color) cors.get(i)).getGreen();
            d = ((Color) cors.get(i)).getBlue();
        } else {
            return;
        }

        int step = (int) h;

        double rr = 0;
        double rg = 0;
        double rb = 0;

        for (int x = 0; x < getHeight(); x++) {
            //reset increment
            try {
                // At the start of each band move to the next color pair and recompute the per-line
                // change, e.g. GRAY (128) to LIGHT_GRAY (192) over 25 lines adds 2.56 per line.
                if ((x % step) == 0) {
                    i++;
                    rr = ((((Color) cors.get(i)).getRed() - ((Color) cors.get(i - 1)).getRed()) / h);
                    rg = ((((Color) cors.get(i)).getGreen() - ((Color) cors.get(i - 1)).getGreen()) / h);
                    rb = ((((Color) cors.get(i)).getBlue() - ((Color) cors.get(i - 1)).getBlue()) / h);
                }
            } catch (Exception e) {
                //out of Range
            }

            //draw color
            g.setColor(new Color(((int) b & 0xff), ((int) c & 0xff), ((int) d & 0xff)));
            g.drawLine(0, x, this.getWidth(), x);

            //increment
            b += rr;
            c += rg;
            d += rb;
        }
    }

    public void paint(Graphics g) {
        // The image is used only when one has been set and it is enabled.
        if ((image != null) && (hasBackgrounImage)) {
            if (isBackgrounImageWH) {
                g.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), this);
            } else {
                barGraphics(g);
                g.drawImage(image, 0, 0, this);
            }
        } else {
            //bar color
            barGraphics(g);
        }

        //paint border
        this.paintBorder(g);

        //paint children inside the border insets
        Graphics gr = g;

        // Children are drawn through a graphics clipped to the area inside the border insets.
        if (getBorder() != null) {
            Insets in = getBorder().getBorderInsets(this);
            gr = g.create(in.left, in.top, (this.getWidth() - (in.right + in.left)),
                    (this.getHeight() - (in.bottom + in.top)));
            gr.translate(-in.left, -in.top);
        }

        this.paintChildren(gr);
    }
}
