package themeeditor.components.svg;

import java.util.Vector;

/**
 * Holds all listeners of one component.
 */
class SVGEventInternalGroup
{
    Vector vet = new Vector();

    public SVGEventInternalGroup()
    {
    }

  public void add(SVGEventInternal internalEvent)
    {
        vet.add(internalEvent);
    }

    /**
     * Every listener gets the same click position.
     */
    protected void setMouseXY(int x, int y)
    {

        for (int i = 0; i < vet.size(); i++)
        {
            ((SVGEventInternal) vet.get(i)).setMouseXY(x, y);
        }
    }

}
