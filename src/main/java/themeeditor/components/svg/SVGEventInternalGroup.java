/*
 * Holds the click targets registered on one SVGComponent and copies each click position to all of
 * them, in insertion order.
 */
package themeeditor.components.svg;

import java.util.Vector;

class SVGEventInternalGroup
{
    Vector internalEvents = new Vector();

    public SVGEventInternalGroup()
    {
    }

  public void add(SVGEventInternal internalEvent)
    {
        internalEvents.add(internalEvent);
    }

    protected void setMouseXY(int x, int y)
    {

        for (int i = 0; i < internalEvents.size(); i++)
        {
            ((SVGEventInternal) internalEvents.get(i)).setMouseXY(x, y);
        }
    }

}
