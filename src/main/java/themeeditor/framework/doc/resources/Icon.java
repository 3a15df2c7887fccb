/*
 * Visual resource that adds no behavior of its own beyond construction.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.doc.Theme;

public class Icon extends Visual {

  public Icon(Element theNode, Theme theTheme) {
    super(theNode ,theTheme);
  }

} // end class
