/*
 * Panel that reports its container's background as its own and claims to be opaque. Swing
 * therefore fills it with that borrowed colour, and it blends with whatever holds it. Every
 * constructor clears the border through init.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * Trasparent JPanel. The background of compoenet is read from parent or ancestor component.
 */
public class JTransparentPanel extends JPanel {
    public JTransparentPanel() {
        init();
    }

    public JTransparentPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        init();
    }

    public JTransparentPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        init();
    }

    public JTransparentPanel(LayoutManager layout) {
        super(layout);
        init();
    }

    protected void init() {
        setBorder(null);
    }

    public Color getBackground() {
        Container c = getParent();

        // Inside a scroll pane the direct parent is the viewport. Its parent is the scroll pane,
        // and the scroll pane's parent supplies the colour.
        if (c instanceof JViewport) {
            c = ((JViewport) c).getParent().getParent();
        }

        // With no parent yet, the panel's own background is used.
        return (c != null) ? c.getBackground() : super.getBackground();
    }

    public boolean isOpaque() {
        return true;
    }
}
