/*
 * Pairs one SVGEvent listener with the last click position and a source of the current element.
 * Built from a component, it follows whatever document that component shows; built from an
 * element, it keeps that element.
 */
package themeeditor.components.svg;

import java.awt.Point;

import org.jdom.Element;

class SVGEventInternal
{
    private Element element = null;
    private Element elementFocus = null;
    private int x = 0;
    private int y = 0;
    private SVGEvent notifyElement;
    private SVGComponent svgComponent;

    public SVGEventInternal(Element element)
    {
        setElement(element);
    }

    public SVGEventInternal(SVGComponent svgComponent)
    {
this.svgComponent = svgComponent;
    }
  /**
   * The component's document root is returned whenever the component has one; otherwise the
   * element given to the constructor is returned.
   */
  public Element getElement()
    {
        if (svgComponent != null && svgComponent.getElementSVG() != null)
        return svgComponent.getElementSVG().getRootElement();
        return element;
    }

    protected void setElementFocus(Element element)
    {
        elementFocus = element;
    }

    protected void setElement(Element element)
    {
        this.element = element;
    }

    protected void setMouseXY(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

      protected Point getMouseXY()
      {
          return new Point(x,y);

    }

    protected void setNotifyElement(SVGEvent notifyElement)
    {
        this.notifyElement = notifyElement;
    }

     public SVGEvent getNotifyElement()
     {
         return notifyElement;
     }

}
