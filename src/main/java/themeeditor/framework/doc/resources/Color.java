/*
 * Color element of a theme, built from an XML node that gives its status, its contrast index and
 * its default RGBA values. The value starts at the default. Edits through set are accepted only as
 * java.awt.Color objects, each rebuilt as a new instance before it is stored. A changed flag is
 * raised on creation and on each setWithoutUndo call and is lowered by setContrastChecked, so a
 * contrast checker can skip colors it has already seen.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.ColorInterface;
import themeeditor.framework.ContrastInterface;
import themeeditor.framework.StatusInterface;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public final class Color extends FormatElement implements
    ColorInterface, ContrastInterface {

  /**
   * One of StatusInterface.ACTIVE, INACTIVE or UNKNOWN, fixed at construction.
   */
  private int status;

  private int index = -1;
  private boolean changedSinceLastContrast;

  public Color(Element theNode, Theme theTheme) {
    super(theNode,theTheme);
    String theStatus = theNode.getChildTextTrim("status");
    // An active status is mandatory. Any other or missing text is unknown.
    if (StatusInterface.TEXT[StatusInterface.ACTIVE].equalsIgnoreCase(theStatus)) {
      status = StatusInterface.ACTIVE;
    } else if (StatusInterface.TEXT[StatusInterface.INACTIVE].equalsIgnoreCase(theStatus)) {
      status = StatusInterface.INACTIVE;
    } else {
      status = StatusInterface.UNKNOWN;
    } //end if
    // Throws NumberFormatException when the index text is missing or not an integer.
    index = Integer.parseInt(theNode.getChildTextTrim("index"));
    changedSinceLastContrast = true;
  } //end Color()


  protected void readValues(Element theNode){
    Element DefaultColor = theNode.getChild("default_color");
    short red = Short.parseShort(DefaultColor.getAttributeValue("red"));
    short green = Short.parseShort(DefaultColor.getAttributeValue("green"));
    short blue = Short.parseShort(DefaultColor.getAttributeValue("blue"));
    short alpha = Short.parseShort(DefaultColor.getAttributeValue("alpha"));
    // Short.parseShort rejects missing or non-numeric attributes, and java.awt.Color rejects
    // components outside 0 to 255.
    defaultValue = new java.awt.Color(red, green, blue, alpha);
    value = defaultValue;
  } //end readValues()


  public void set(java.awt.Color theColor) {
    set((Object)theColor);
  } //end set()


  /** (non-Javadoc)
   * @see themeeditor.framework.doc.FormatElement#set(java.lang.Object)
   */
  public void set(Object theObject) {
    // Any other type is silently ignored, so a non-color object passed here never reaches the
    // stored value.
    if (theObject instanceof java.awt.Color) {
      java.awt.Color newColor = (java.awt.Color)theObject;
      super.set(new java.awt.Color(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), newColor.getAlpha()));
    } // end if
  } //end set()


  /* (non-Javadoc)
   * @see themeeditor.framework.doc.FormatElement#setWithoutUndo(java.lang.Object)
   */
  public void setWithoutUndo(Object theObject) {
    super.setWithoutUndo(theObject);
    changedSinceLastContrast = true;
  } // end setWithoutUndo()


  public java.awt.Color getColor() {
    // Returns a fresh Color with the same RGBA components as the stored value.
    java.awt.Color c = (java.awt.Color)this.get();
    return new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
  } //end getColor()


   public boolean isEmpty() {
    return false;
  } //end isEmpty()


  /**
   * Only an ACTIVE status counts as mandatory. INACTIVE and UNKNOWN both return false.
   */
  public boolean isMandatory() {
    return status == StatusInterface.ACTIVE;
  } //end isMandatory()


  /** (non-Javadoc)
   * @see themeeditor.framework.doc.FormatElement#clear()
   */
  public void clear() {
    // Clearing does not empty the color. It sets black with alpha 100, which fits isEmpty always
    // returning false.
    this.set(new java.awt.Color(0,0,0,100));
  } //end clear()


  /** (non-Javadoc)
   * @see themeeditor.framework.doc.FormatElement#reset()
   */
  public void reset() {
    java.awt.Color aColor = (java.awt.Color)defaultValue;
   this.set(new java.awt.Color(aColor.getRed(), aColor.getGreen(), aColor.getBlue(), aColor.getAlpha()));
  }


  /** (non-Javadoc)
   * @see themeeditor.framework.ContrastInterface#index()
   */
  public int index() {
    return index;
  } // end index()


  /** (non-Javadoc)
   * @see themeeditor.framework.ContrastInterface#setContrastChecked()
   */
  public void setContrastChecked() {
    changedSinceLastContrast = false;
  } // end setContrastChecked()


  /** (non-Javadoc)
   * @see themeeditor.framework.ContrastInterface#hasChangedSinceLastContrastCheck()
   */
  public boolean hasChangedSinceLastContrastCheck() {
    // True until setContrastChecked is called, and true again after the next setWithoutUndo.
    return changedSinceLastContrast;
  } // end hasChangedSinceLastContrastCheck()


  /** (non-Javadoc)
   * @see themeeditor.framework.ColorInterface#getStatus()
   */
  public int getStatus() {
    return status;
  }

}
