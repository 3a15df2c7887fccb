/*
 * Callbacks receiving a document element with x, y, width and height, plus hooks marking the start
 * and end of a click.
 */
package themeeditor.components.svg;

import org.jdom.Element;

public interface SVGEvent
{
     public abstract void notifyDrawElement(Element element,int x,int y,int w,int h);

     public abstract void startClickEvent();
     public abstract void notifyElementAll(Element element,int x,int y,int w,int h);
     public abstract void notifyElementAllId(Element element,int x,int y,int w,int h);
     public abstract void endClickEvent();

}
