/*
 * Paints a vertical colour gradient, a background image, or both behind the panel's children.
 * Colours are held in a list, seeded with five grey stops, that callers may replace or extend.
 * paint chooses between the stretched image, the gradient alone, or the gradient with the unscaled
 * image on top. It then draws the border and paints the children clipped to the border insets.
 */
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
     * Both flags start true, so an image given to setImageBackground is stretched over the whole
     * panel unless a setter turns this off.
     */
    boolean hasBackgroundImage = true;
    boolean isBackgroundImageWH = true;
    Image image = null;
    /**
     * Ordered colour stops from top to bottom; barGraphics spreads them evenly over the panel
     * height.
     */
    Vector colors = new Vector();
    BorderLayout borderLayout2 = new BorderLayout();

    public JPanelShade() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addColor(Color color) {
        colors.add(color);
    }

    public void removeColor(int index) {
        colors.remove(index);
    }

    public Color getColor(int index) {
        return (Color) colors.get(index);
    }

    public int getCountColor() {
        return colors.size();
    }

    public void removeAllColor() {
        colors.removeAllElements();
    }

    void jbInit() throws Exception {
        // The default stops are grey, light grey three times, then grey. This gives a band that
        // lightens at the top and darkens again at the bottom.
        this.setLayout(borderLayout2);
        colors.add(Color.GRAY);
        colors.add(Color.LIGHT_GRAY);
        colors.add(Color.LIGHT_GRAY);
        colors.add(Color.LIGHT_GRAY);
        colors.add(Color.GRAY);
    }

    public void setEnableImageBackground(boolean enable) {
        this.hasBackgroundImage = enable;
    }

    public void setEnableImageBackgroundWH(boolean enable) {
        this.isBackgroundImageWH = enable;
    }

    public void setImageBackground(Image image) {
        if (image != null) {
            // Asking for the size with this panel as the observer lets the panel be notified as
            // the image loads. A null image leaves any earlier image in place.
            image.getHeight(this);
            image.getWidth(this);

            this.image = image;
        }
    }

    private void barGraphics(Graphics g) {
        int i = 0;
        double red = 0;
        double green = 0;
        double blue = 0;

        // Height of one band between two adjacent stops: with 5 stops and a height of 100 each
        // band is 25 px tall.
        double h = (double) getHeight() / (colors.size() - 1);

        // With an empty list i is not below the size, so nothing is drawn and the panel keeps
        // whatever was behind it.
        if ((i >= 0) && (i < colors.size()) && (colors.get(i) != null)) {
            red = ((Color) colors.get(i)).getRed();
            green = ((Color) colors.get(i)).getGreen();
            blue = ((Color) colors.get(i)).getBlue();
        } else {
            return;
        }

        int step = (int) h;

        double redStep = 0;
        double greenStep = 0;
        double blueStep = 0;

        for (int x = 0; x < getHeight(); x++) {
            //reset increment
            try {
                // At the start of each band the per-row step moves to the next pair of stops. For
                // example, from GRAY (128) to LIGHT_GRAY (192) over 25 px, red grows by 2.56 per
                // row.
                if ((x % step) == 0) {
                    i++;
                    redStep = ((((Color) colors.get(i)).getRed() - ((Color) colors.get(i - 1)).getRed()) / h);
                    greenStep = ((((Color) colors.get(i)).getGreen() - ((Color) colors.get(i - 1)).getGreen()) / h);
                    blueStep = ((((Color) colors.get(i)).getBlue() - ((Color) colors.get(i - 1)).getBlue()) / h);
                }
            } catch (Exception e) {
                //out of Range
            }

            //draw color
            g.setColor(new Color(((int) red & 0xff), ((int) green & 0xff), ((int) blue & 0xff)));
            // Each row is one horizontal line across the full width in the current interpolated
            // colour.
            g.drawLine(0, x, this.getWidth(), x);

            //increment
            red += redStep;
            green += greenStep;
            blue += blueStep;
        }
    }

    public void paint(Graphics g) {
        if ((image != null) && (hasBackgroundImage)) {
            if (isBackgroundImageWH) {
                // The image is scaled to the panel size, so no gradient is needed beneath it.
                g.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), this);
            } else {
                // The gradient fills the area the natural-size image does not cover.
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

        if (getBorder() != null) {
            Insets in = getBorder().getBorderInsets(this);
            // The child graphics is clipped to the area inside the border. The translate moves the
            // origin back so children still draw in panel coordinates.
            gr = g.create(in.left, in.top, (this.getWidth() - (in.right + in.left)),
                    (this.getHeight() - (in.bottom + in.top)));
            gr.translate(-in.left, -in.top);
        }

        this.paintChildren(gr);
    }
}
