/*
 * Previews an Application resource by showing its icon in a 32-pixel box, with name, version and
 * vendor lines below. Those lines are followed by the configuration and profile. setResource
 * copies these values out of the resource before the base class stores it and repaints, and paint
 * draws only from the copies. A failure while drawing is replaced by the centred message from
 * paintErrorMsg.
 */
package themeeditor.components.swing;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Application;

/**
 * Preview for the <code>Application</code> resource.
 * @see Application
 */
public class PanelPreviewerApplication extends PanelPreviewer {
    private Image currImage;
    private String name;
    private String vendor;
    private String version;
    private String profile;
    private String configuration;

    public PanelPreviewerApplication() {
        super();
    }

    public void setResource(Resource resource) {
        // Any resource that is not an Application throws a ClassCastException here before anything
        // is stored.
        Application app = (Application) resource;

        currImage = app.getIcon();

        if (currImage != null) {
            // The icon is scaled once when set, not on every paint.
            currImage = currImage.getScaledInstance(32, 32, Image.SCALE_SMOOTH);
        }

        name = app.getMIDletName();

        configuration = app.getMIDletConfiguration();

        profile = app.getMIDletProfile();

        vendor = app.getMIDletVendor();

        version = app.getMIDletVersion();

        super.setResource(resource);
    }

    public synchronized void paint(Graphics g) {
        super.paint(g);

        int w = getBounds().width;
        int h = getBounds().height;

        if (resource != null) {
            try {
                g.setColor(getBackground());
                g.fillRect(0, 0, w, h);

                g.setColor(Util.darker(getBackground(), 64));

                g.setFont(new Font("", Font.PLAIN, 12));

                int fontHeight = g.getFontMetrics().getHeight();
                int sum = 5;

                int x = (w - 32) / 2;
                // The block is the 32 px icon plus an 18 px gap (50 px) plus five text lines,
                // centred vertically. With h = 200 and a 15 px font, y = (200 - 125) / 2 = 37. The
                // first baseline is 87, and the following ones are 102, 117, 132 and 147.
                int y = (h - (fontHeight * 5 + 50)) / 2;

                if (currImage != null) {
                    g.drawImage(currImage, x, y, this);
                }

                // The frame sits one pixel outside the 32x32 icon and is drawn even when there is
                // no icon.
                g.drawRect(x - 1, y - 1, 34, 34);

                String s = Localization.get("MIDlet-Name") + ":" + name;

                g.drawString(s, sum, (y += 50));

                s = Localization.get("MIDlet-Version") + ":" + version;

                g.drawString(s, sum, (y += fontHeight));

                s = Localization.get("MIDlet-Vendor") + ":" + vendor;

                g.drawString(s, sum, (y += fontHeight));

                // Configuration and profile are printed as stored, without a localized label.
                s = configuration;

                g.drawString(s, sum, (y += fontHeight));

                s = profile;

                g.drawString(s, sum, (y += fontHeight));
            } catch (Exception e) {
                this.paintErrorMsg(g, w, h, this.getWidth(), this.getHeight());
            }
        }

        this.paintBorder(g);
    }

    protected synchronized void paintErrorMsg(Graphics g, int w, int h, int width, int height) {
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);

        g.setColor(Util.darker(getBackground(), 64));

        g.setFont(new Font("", Font.PLAIN, 12));

        // The simple class name of the resource, localized, is the heading.
        String s = resource.getClass().getName();
        s = s.substring(s.lastIndexOf(".") + 1);
        s = Localization.get(s);

        FontMetrics fm = g.getFontMetrics();
        int tempX = (w - fm.stringWidth(s)) / 2;
        int tempY = fm.getHeight();
        // The text block is treated as six lines tall for centring, with a three-line gap between
        // "Preview" and "Mandatory".
        int y = (h - (tempY * 6)) / 2;
        g.drawString(s, tempX, y);

        s = Localization.get("Preview");
        tempX = (w - g.getFontMetrics().stringWidth(s)) / 2;

        g.drawString(s, tempX, (y += tempY));

        s = Localization.get("Mandatory");
        tempX = (w - g.getFontMetrics().stringWidth(s)) / 2;
        y += tempY * 3;

        // "Mandatory" appears only for mandatory resources, but its line is still reserved, so the
        // last line does not move.
        if (resource.isMandatory()) {
            g.drawString(s, tempX, y);
        }

        s = Localization.get("resource_not_selected");
        tempX = (w - g.getFontMetrics().stringWidth(s)) / 2;

        g.drawString(s, tempX, y + tempY);
    }
}
