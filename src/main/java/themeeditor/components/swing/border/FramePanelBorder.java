/*
 * Paints a panel frame with a title bar: a one-pixel outline inset by one pixel, and a title strip
 * filled with a vertical gradient (or a flat color without Graphics2D) with optional title text.
 * The active flag chooses between the active and inactive color pairs at paint time. The setters
 * only store values, so the component must be repainted to show a change. Insets reserve room for
 * the title strip and the outline, and the default colors come from the system caption colors,
 * lightened or darkened through Util.
 */
package themeeditor.components.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.border.Border;

import themeeditor.components.swing.Util;

public class FramePanelBorder implements Border
{
    /**
     * Used by the first two constructors; the third takes the height from its argument.
     */
    private static final int DEFAULT_TITLE_HEIGHT = 20;
    private int titleHeight;
    private String title;
    private Color activeBackground;
    private Color activeForeground;
    private Color inactiveBackground;
    private Color inactiveForeground;
    private JLabel titleLabel;
    /**
     * Selects which background and foreground pair paintBorder uses.
     */
    private boolean active;
    private Color border;
    private Font titleFont;

    /**
     * No title is set, so paintBorder draws an empty title strip.
     */
    public FramePanelBorder()
    {
        this.activeBackground = getDefaultBackground();
        this.activeForeground = getDefaultForeground();
        this.inactiveBackground = getDefaultInactiveBackground();
        // Color.darker twice scales each channel by 0.7 twice, to about 49 percent; for example,
        // 200 becomes 140 and then 98.
        this.inactiveForeground = getDefaultInactiveForeground().darker().darker();
        this.titleLabel = new JLabel();
        this.active = true;
        // Util.darker subtracts 16 from each channel, stopping at 0.
        this.border = Util.darker(SystemColor.activeCaptionBorder);
        this.titleFont = null;
        titleHeight = DEFAULT_TITLE_HEIGHT;
    }

    public FramePanelBorder(String title)
    {
        activeBackground = getDefaultBackground();
        activeForeground = getDefaultForeground();
        inactiveBackground = getDefaultInactiveBackground();
        inactiveForeground = getDefaultInactiveForeground().darker().darker();
        titleLabel = new JLabel();
        active = true;
        border = Util.darker(SystemColor.activeCaptionBorder);
        titleFont = null;
        titleHeight = DEFAULT_TITLE_HEIGHT;
        this.title = title;
    }

    public FramePanelBorder(String title, int titleHeight)
    {
        activeBackground = getDefaultBackground();
        activeForeground = getDefaultForeground();
        inactiveBackground = getDefaultInactiveBackground();
        inactiveForeground = getDefaultInactiveForeground().darker().darker();
        titleLabel = new JLabel();
        active = true;
        border = Util.darker(SystemColor.activeCaptionBorder);
        titleFont = null;
        this.title = title;
        this.titleHeight = titleHeight;
    }

    public Color getActiveBackground()
    {
        return activeBackground;
    }

    public void setActiveBackground(Color color)
    {
        activeBackground = color;
    }

    public Color getActiveForeground()
    {
        return activeForeground;
    }

    public void setActiveForeground(Color color)
    {
        activeForeground = color;
    }

    public Color getInactiveBackground()
    {
        return inactiveBackground;
    }

    public void setInactiveBackground(Color color)
    {
        inactiveBackground = color;
    }

    public Color getInactiveForeground()
    {
        return inactiveForeground;
    }

    public void setInactiveForeground(Color color)
    {
        inactiveForeground = color;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public int getTitleHeight()
    {
        return titleHeight;
    }

    public void setTitleHeight(int i)
    {
        titleHeight = i;
    }

    public Font getTitleFont()
    {
        return titleFont;
    }

    public void setTitleFont(Font font)
    {
        titleFont = font;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean flag)
    {
        active = flag;
    }

    @Override
	public Insets getBorderInsets(Component component)
    {
        // The top inset covers the title strip plus the outline, so a titleHeight of 20 gives
        // insets of 21, 2, 2, 2.
        return new Insets(titleHeight + 1, 2, 2, 2);
    }

    @Override
	public boolean isBorderOpaque()
    {
        return true;
    }

    @Override
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        // Color, paint, font and clip are saved here and restored at the end, because the same
        // Graphics goes on to paint the rest of the component.
        Color color = g.getColor();
        Paint paint = null;
        Font font = g.getFont();
        Rectangle rectangle = g.getClipBounds();
        Color titleBackground;
        Color titleForeground;
        if (active)
        {
            titleBackground = activeBackground;
            titleForeground = activeForeground;
        }
        else
        {
            titleBackground = inactiveBackground;
            titleForeground = inactiveForeground;
        }
        // The outline runs one pixel inside the border area on all four sides.
        g.setColor(border);
        g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
        g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
        g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2);
        g.drawLine(x + width - 2, y + height - 2, x + width - 2, y + 1);

        // Narrows the clip to the title strip so the gradient and the label do not paint over the
        // panel body.
        g.setClip(Math.max(x + 1, rectangle.x), Math.max(y + 1, rectangle.y), Math.min(x + width - 2, rectangle.width), Math.min(y + titleHeight - 2, rectangle.height));
        // From here the origin is just inside the outline's top-left corner. Each translate below
        // is undone in reverse order before the saved state is restored.
        g.translate(x + 1, y + 1);
        if (g instanceof Graphics2D)
        {
            Graphics2D graphics2d = (Graphics2D) g;
            paint = graphics2d.getPaint();
            // A vertical gradient from titleBackground at the top to titleBackground lightened by
            // 112 at titleHeight. For example, (40,80,160) fades to (152,192,255).
            graphics2d.setPaint(new GradientPaint(0.0F, 0.0F, titleBackground, 0.0F, titleHeight, Util.lighter(titleBackground, 112), false));
        }
        else
        {
            g.setColor(titleBackground);
        }
        g.fillRect(0, 0, width - 2, titleHeight - 2);
        g.setColor(titleForeground);
        if (title != null)
        {
            // The title text starts 6 pixels in, and its bounds are width minus 14 wide, which
            // leaves a margin on the right.
            g.translate(6, 0);

            try
            {
                // titleLabel is never added to a container; it is sized and painted directly into
                // this Graphics to draw the title text.
                titleLabel.setText(title);
                titleLabel.setOpaque(false);
                titleLabel.setForeground(titleForeground);
                if (titleFont != null)
                {
                    titleLabel.setFont(titleFont);
                }
                titleLabel.setBounds(0, 0, width - 14, titleHeight);
                titleLabel.paint(g);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            g.translate(-6, 0);
        }
        g.translate(-x - 1, -y - 1);
        if (paint != null)
            ((Graphics2D) g).setPaint(paint);
        g.setFont(font);
        g.setColor(color);
        g.setClip(rectangle);
    }

    /**
     * The default backgrounds are the system caption colors lightened by 16 per channel, capped at
     * 255.
     */
    public static Color getDefaultInactiveBackground()
    {
        return Util.lighter(SystemColor.inactiveCaption);
    }

    public static Color getDefaultBackground()
    {
        return Util.lighter(SystemColor.activeCaption);
    }

    public static Color getDefaultForeground()
    {
        return SystemColor.activeCaptionText;
    }

    public static Color getDefaultInactiveForeground()
    {
        return SystemColor.inactiveCaptionText;
    }
}
