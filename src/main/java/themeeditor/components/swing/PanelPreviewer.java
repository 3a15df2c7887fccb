/*
 * Base panel for resource previews: it keeps the current resource, repaints when it changes, and
 * draws a one-pixel border two shades darker than the background. When the resource reports itself
 * empty, the panel is filled and the subclass's paintErrorMsg draws the message. The border is
 * painted last so it stays on top.
 */
package themeeditor.components.swing;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import themeeditor.framework.doc.Resource;

public abstract class PanelPreviewer extends JDarkerPanel {
    protected Resource resource;

    public PanelPreviewer() {
        super();

        setOpaque(true);

        try {
            // Exceptions from building the border are swallowed, leaving the panel without it.
            Border border = BorderFactory.createLineBorder(getBackground().darker().darker(), 1);
            setBorder(border);
        } catch (Exception e) {
        }
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;

        repaint();
    }

    public synchronized void paint(Graphics g) {
        super.paint(g);

        if ((resource != null) && resource.isEmpty()) {
            int w = getBounds().width;
            int h = getBounds().height;

            g.setColor(getBackground());
            g.fillRect(0, 0, w, h);

            this.paintErrorMsg(g, w, h, this.getWidth(), this.getHeight());
        }

        this.paintBorder(g);
    }

    protected abstract void paintErrorMsg(Graphics g, int w, int h, int width, int height);
}
