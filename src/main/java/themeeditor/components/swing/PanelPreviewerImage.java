/*
 * Previews a Visual resource's image centred in the panel, scaled down proportionally when it does
 * not fit and otherwise drawn at natural size. setResource caches the image, and paint works out a
 * scale from the panel-to-image ratios. paintErrorMsg shows the resource name, "Preview", an
 * optional "Mandatory" and the image size, plus the maximum size when that is checked.
 */
package themeeditor.components.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Visual;

/**
 * Preview for the <code>Visual</code> resource.
 * @see Visual
 */
public class PanelPreviewerImage extends PanelPreviewer {
    private Image currImage;

    public PanelPreviewerImage() {
        super();
    }

    public void setResource(Resource resource) {
        // Resources that are not Visual throw a ClassCastException here.
        Visual ico = (Visual) resource;

        currImage = ico.getImage();

        super.setResource(resource);
    }

    public synchronized void paint(Graphics g) {
        super.paint(g);

        int w = getBounds().width;
        int h = getBounds().height;

        if (currImage != null) {
            try {
                int hi = currImage.getHeight(this); // height dell'immagine
                int wi = currImage.getWidth(this); // width dell'immagine
                // Each ratio is the factor that would fit that axis exactly; the smaller one fits
                // both.
                double rw = w / (double) wi;
                double rh = h / (double) hi;

                if ((wi > w) && (hi > h)) {
                    // When both sides overflow, the smaller ratio is used. For a 100x50 panel and
                    // a 400x100 image, rw = 0.25 and rh = 0.5, so the image is drawn 100x25 at (0,
                    // 25 - 12 = 13).
                    if (rw >= rh) {
                        int px = (w / 2) - ((int) (((wi * rh)) / 2));
                        int py = (h / 2) - ((int) (((hi * rh)) / 2));
                        g.drawImage(currImage, px, py, (int) (((wi * rh))),
                                ((int) (((hi * rh)))), this);
                    } else {
                        int px = (w / 2) - ((int) (((wi * rw)) / 2));
                        int py = (h / 2) - ((int) (((hi * rw)) / 2));
                        g.drawImage(currImage, px, py, (int) (((wi * rw))),
                                ((int) (((hi * rw)))), this);
                    }
                } else if (wi > w) {
                    // Only the width overflows, so the width ratio shrinks the image to the panel
                    // width, keeping the aspect ratio.
                    int px = (w / 2) - ((int) (((wi * rw)) / 2));
                    int py = (h / 2) - ((int) (((hi * rw)) / 2));
                    g.drawImage(currImage, px, py, (int) (((wi * rw))), ((int) (((hi * rw)))), this);
                } else if (hi > h) {
                    // Only the height overflows, so the height ratio decides the scale.
                    int px = (w / 2) - ((int) (((wi * rh)) / 2));
                    int py = (h / 2) - ((int) (((hi * rh)) / 2));
                    g.drawImage(currImage, px, py, (int) (((wi * rh))), ((int) (((hi * rh)))), this);
                } else {
                    // An image that fits is centred without scaling.
                    int px = (w / 2) - (wi / 2);
                    int py = (h / 2) - (hi / 2);
                    g.drawImage(currImage, px, py, wi, hi, this);
                }
            } catch (Exception e) {
                this.paintErrorMsg(g, w, h, this.getWidth(), this.getHeight());
            }
        }

        this.paintBorder(g);
    }

    /**
     * Uses the same six-line centred layout as the application preview, but the last line shows
     * dimensions instead of "resource_not_selected".
     */
    protected synchronized void paintErrorMsg(Graphics g, int w, int h, int width, int height) {
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);

        g.setColor(Util.darker(getBackground(), 64));

        g.setFont(new Font("", Font.PLAIN, 12));

        String s = resource.getClass().getName();
        s = s.substring(s.lastIndexOf(".") + 1);
        s = Localization.get(s);

        FontMetrics fm = g.getFontMetrics();
        int tempX = (w - fm.stringWidth(s)) / 2;
        int tempY = fm.getHeight();
        int y = (h - (tempY * 6)) / 2;
        g.drawString(s, tempX, y);

        s = Localization.get("Preview");
        tempX = (w - g.getFontMetrics().stringWidth(s)) / 2;

        g.drawString(s, tempX, (y += tempY));

        s = Localization.get("Mandatory");
        tempX = (w - g.getFontMetrics().stringWidth(s)) / 2;
        y += tempY * 3;

        if (resource.isMandatory()) {
            g.drawString(s, tempX, y);
        }

        Dimension dim = ((Visual) resource).getDimension();
        String dims = "";

        if (((Visual) resource).isCheckMaxDimension()) {
            // With a maximum check the line reads like "40x30 - 64x64", the current size followed
            // by the allowed maximum.
            dims = (int) dim.getWidth() + "x" + (int) dim.getHeight() + " - " +
                ((Visual) resource).getMaxWidth() + "x" +
                ((Visual) resource).getMaxHeight();
        } else {
            dims = (int) dim.getWidth() + "x" + (int) dim.getHeight();
        }

        tempX = (w - g.getFontMetrics().stringWidth(dims)) / 2;

        g.drawString(dims, tempX, y + tempY);
    }
}
