/*
 * Audio resource that reads max_length as an integer at construction. Setting a string value
 * clears the previous value first and then delegates to the parent.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.AudioInterface;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;

public class Sound extends Resource implements AudioInterface {

  private int maxLength;

  /**
   * Define if the sound can be played or not
   */
  private boolean isPlayableSound;


  public Sound(Element theNode, Theme theTheme) {
    super(theNode,theTheme);
    maxLength = Integer.parseInt(theNode.getChildTextTrim("max_length"));
  }


  public void setWithoutUndo(String theValue){
    clearWithoutUndo();
    super.setWithoutUndo(theValue);
  }

} // end class
