/*
 * Draws a one-pixel rectangle along the component's outer edge in the Graphics' current color,
 * ignoring the given bounds. It reports zero insets, so the component's content is laid out under
 * the line.
 */
package themeeditor.components.swing.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class LineBorder implements Border
{
    public LineBorder()
    {
    }

    public boolean isBorderOpaque()
    {
        return false;
    }

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        g.drawRect(0, 0, component.getWidth() - 1, component.getHeight() - 1);
    }

    public Insets getBorderInsets(Component component)
    {
        return new Insets(0, 0, 0, 0);
    }
}
