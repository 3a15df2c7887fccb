/*
 * Visual resource that adds only the ImageInterface type to the behavior it inherits.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.ImageInterface;
import themeeditor.framework.doc.Theme;

public class Image extends Visual implements ImageInterface {

  public Image(Element theNode, Theme theTheme) {
    super(theNode ,theTheme);
  } // end Image()

} // end class
