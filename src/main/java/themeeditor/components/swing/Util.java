package themeeditor.components.swing;

import java.awt.Color;

/**
 * Holds static colour helpers only; it cannot be instantiated.
 */
public class Util
{

    private Util()
    {
    }

    /**
     * Returns a lighter version of the color.
     *
     * @param c The base color.
     * @param i the increment padding for color.
     * @return lighter shade of the base color
     */
    public static Color lighter(Color c, int i)
    {
        // Each channel is raised by i and capped at 255; alpha is dropped. For example,
        // (250,100,0) with i=16 gives (255,116,16). A negative i with no lower clamp can push a
        // channel below 0, and Color then throws.
        int r = c.getRed() + i;
        int g = c.getGreen() + i;
        int b = c.getBlue() + i;
        if (r > 255)
            r = 255;
        if (g > 255)
            g = 255;
        if (b > 255)
            b = 255;
        return new Color(r, g, b);
    }

    /**
     * Returns a lighter version of the color.
     *
     * @param c The base color.
     * @return lighter shade of the base color
     */
    public static Color lighter(Color c)
    {
        return lighter(c, 16);
    }

    /**
     * Returns a darker version of the color.
     *
     * @param c The base color.
     * @param i The increment padding for color.
     * @return darker shade of the base color.
     */
    public static Color darker(Color c, int i)
    {
        // Each channel is lowered by i and floored at 0; alpha is dropped. For example,
        // (10,100,200) with i=16 gives (0,84,184).
        int r = c.getRed() - i;
        int g = c.getGreen() - i;
        int b = c.getBlue() - i;
        if (r < 0)
            r = 0;
        if (g < 0)
            g = 0;
        if (b < 0)
            b = 0;
        return new Color(r, g, b);
    }

    /**
     * Returns a darker version of the color.
     *
     * @param c The base color.
     * @return darker shade of the base color.
     */
    public static Color darker(Color c)
    {
        return darker(c, 16);
    }
}
