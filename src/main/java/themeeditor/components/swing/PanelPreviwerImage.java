/*
 * Shows one image centered in the panel, reduced to fit while keeping its aspect ratio, and never
 * enlarged. Images set by URL are fetched from ImagePool, and the previous pooled URL is released
 * with ImagePool.dispose first; images set directly are not pooled. paint picks the scale factor
 * from the image and panel sizes, and when there is no usable image the failure is caught and "No
 * image" is drawn.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.JPanel;

import themeeditor.components.ImagePool;

/**
 * Preview panel for images: show an image centered, scaled down to fit this component's size.
 */
public class PanelPreviwerImage extends JPanel {
    Image currImage;
    /**
     * Non-null only while currImage came from ImagePool, so setIcon(URL) releases only pooled
     * images.
     */
    URL currURL;


    public boolean setIcon(URL imageURL) {
        try {
            // A failure while releasing the old image is ignored so the new one can still be
            // loaded.
            if (currURL != null) {
                ImagePool.dispose(currURL);
            }
        } catch (Exception e) {
        }
        if (imageURL != null)
            try {
                currImage = ImagePool.getImage(imageURL);
                currURL = imageURL;
            } catch (Exception e) {
                // A failed load clears both fields, so paint falls back to "No image".
                currImage = null;
                currURL = null;
            }
        repaint();
        return true;
    }


    public void setIcon(Image image) {
        currImage = image;
        // Cleared so a later setIcon(URL) does not dispose an image that came from outside the
        // pool.
        currURL = null;
        repaint();
    }


    public void paint(Graphics g) {
        int w = this.getBounds().width;
        int h = this.getBounds().height;
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);
        try {
            // draw "no preview" string in case there is an error
            int height = currImage.getHeight(this);
            int width = currImage.getWidth(this);

            double sizeFactorW = w / (double) width;
            double sizeFactorH = h / (double) height;

            // When both sides are too big the smaller factor is used; a 400x200 image in a 100x100
            // panel gives factors 0.25 and 0.5, so it is drawn 100x50 at (0, 25).
            if ((width > w) && (height > h)) {
                if (sizeFactorW >= sizeFactorH) {
                    int midX = w / 2 - (int) ((width * sizeFactorH) / 2);
                    int midY = h / 2 - (int) ((height * sizeFactorH) / 2);
                    g.drawImage(currImage, midX, midY, (int) (width * sizeFactorH), (int) (height * sizeFactorH), this);
                } else {
                    int midX = w / 2 - (int) ((width * sizeFactorW) / 2);
                    int midY = h / 2 - (int) ((height * sizeFactorW) / 2);
                    g.drawImage(currImage, midX, midY, (int) (width * sizeFactorW), (int) (height * sizeFactorW), this);
                }
            } else if (width > w) {
                int midX = w / 2 - (int) ((width * sizeFactorW) / 2);
                int midY = h / 2 - (int) ((height * sizeFactorW) / 2);
                g.drawImage(currImage, midX, midY, (int) (width * sizeFactorW), (int) (height * sizeFactorW), this);
            } else if (height > h) {
                int midX = w / 2 - (int) ((width * sizeFactorH) / 2);
                int midY = h / 2 - (int) ((height * sizeFactorH) / 2);
                g.drawImage(currImage, midX, midY, (int) (width * sizeFactorH), (int) (height * sizeFactorH), this);
            } else {
                // An image that fits is drawn at its own size, centered.
                int midX = w / 2 - (width / 2);
                int midY = h / 2 - (height / 2);
                g.drawImage(currImage, midX, midY, width, height, this);
            }
        } catch (Exception ex) {
            g.setFont(new Font("", Font.PLAIN, 12));
            String s = "No image";
            FontMetrics s_fm;
            s_fm = g.getFontMetrics();
            int left = (w - s_fm.stringWidth(s)) / 2;
            int top = (h - s_fm.getHeight()) / 2;
            g.setColor(Color.BLACK);
            g.drawString(s, left, top);
        }
        // Painted here because super.paint is never called.
        paintBorder(g);
    }
}
