/*
 * Draws a 7-pixel frame of seven nested one-pixel rectangles, stepping from black through grays to
 * white and back, and reports insets of 7 on every side to match.
 */
package themeeditor.components.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class BarBorder implements Border
{
    int x = 10;
    int y = 10;

    @Override
	public boolean isBorderOpaque()
    {
        return false;
    }

    /**
     * Positions come from the component's own size, not from the x, y, width and height arguments.
     * For a 100 by 40 component the innermost rectangle spans pixels 6 to 93 across, which leaves
     * the interior at 7 through 92.
     */
    @Override
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, component.getWidth() - 1, component.getHeight() - 1);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(1, 1, component.getWidth() - 3, component.getHeight() - 3);
        g.setColor(Color.GRAY);
        g.drawRect(2, 2, component.getWidth() - 5, component.getHeight() - 5);
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(3, 3, component.getWidth() - 7, component.getHeight() - 7);
        g.setColor(Color.WHITE);
        g.drawRect(4, 4, component.getWidth() - 9, component.getHeight() - 9);
        g.setColor(Color.GRAY);
        g.drawRect(5, 5, component.getWidth() - 11, component.getHeight() - 11);
        g.setColor(Color.BLACK);
        g.drawRect(6, 6, component.getWidth() - 13, component.getHeight() - 13);
    }

    @Override
	public Insets getBorderInsets(Component component)
    {
        return new Insets(7, 7, 7, 7);
    }
}
