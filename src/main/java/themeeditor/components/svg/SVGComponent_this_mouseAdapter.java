/*
 * Forwards clicks on an SVGComponent to its package-private handler, which ignores all but the
 * left button.
 */
package themeeditor.components.svg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SVGComponent_this_mouseAdapter extends MouseAdapter
{
    SVGComponent adaptee;

    SVGComponent_this_mouseAdapter(SVGComponent adaptee)
    {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e)
    {
        adaptee.this_mouseClicked(e);
    }
}
