package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.Doc;
import themeeditor.framework.FontInterface;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.UndoManager;

/**
 * Font made of indexed string fields. Each field has its own key, label, default and mandatory
 * flag.
 */
public final class Font extends ThemeElement implements FontInterface {

  public static final int FIRST = 0;
  /**
   * With LAST and SIZE at -1, every index fails verifyFieldRange and the loops over SIZE run zero
   * times.
   */
  public int LAST = -1;
  public int SIZE = -1;

  private String[] keys = null;
  private String[] labels = null;
  private String[] defaultValues = null;
  private boolean[] mandatory = null;
  private String[] values;
  private boolean changedSinceLastCorrect;


  public Font(Element theNode, Theme theTheme) {
    super(theNode, theTheme);
    this.clearAll();
    this.changedSinceLastCorrect = true;
  } // end Font()


  /**
   * Test if requested index is valid
   * @param index Index requested in a set of Font element
   * @throws IndexOutOfBoundsException If the index is outside the defined range {0...LAST}
   */
  private void verifyFieldRange(int index) throws IndexOutOfBoundsException {
    // The valid range is 0 to LAST inclusive.
    if (index <0 || index > LAST )
      throw new IndexOutOfBoundsException("Requested Font Field ["+index+"] is not between ["+FIRST+"..."+LAST+"]");
  } // end verifyFieldRange()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#FIRST()
   */
  public int FIRST() {
    return FIRST;
  } // end FIRST()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#LAST()
   */
  public int LAST() {
    return LAST;
  } // end LAST()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#SIZE()
   */
  public int SIZE() {
    return SIZE;
  } // end SIZE()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#query()
   */
  public String query() {
    return label;
  } // end query()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#getLabel(int)
   */
  public String getLabel(int theIndex) {
    verifyFieldRange(theIndex);
    return labels[theIndex];
  } // end getLabel()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#getKey(int)
   */
  public String getKey(int theIndex) {
    verifyFieldRange(theIndex);
    return keys[theIndex];
  } // end getKey()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#getCategory(int)
   */
  public String getCategory(int theIndex) {
    verifyFieldRange(theIndex);
    return getCategory();
  } // end getCategory()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#getDomain(int)
   */
  public String getDomain(int theIndex) {
    verifyFieldRange(theIndex);
    return getDomain();
  } // end getDomain()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#isMandatory(int)
   */
  public boolean isMandatory(int theIndex) {
    verifyFieldRange(theIndex);
    return mandatory[theIndex];
  } // end isMandatory()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#isEditable(int)
   */
  public boolean isEditable(int theIndex) {
    verifyFieldRange(theIndex);
    return true;
  } // end isEditable()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#isDefault(int)
   */
  public boolean isDefault(int theIndex) {
    verifyFieldRange(theIndex);
    // An empty default never counts as default, even when the value is also empty. Both operands
    // are always evaluated.
    return (!defaultValues[theIndex].equals("")) & (0 == defaultValues[theIndex].compareTo(values[theIndex]));
  } // end isDefault()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#reset(int)
   */
  public void reset(int theIndex) {
    set(theIndex,defaultValues[theIndex]);
  } // end reset()


  /**
   * Reset all the elements to their default values
   */
  public void reset() {
    // Each field goes through set, so the undo manager records one event per field.
    for (int i=0; i < SIZE; i++) {
      reset(i);
    }
  } // end reset()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#clear(int)
   */
  public void clear(int theIndex) {
    set(theIndex,"");
  } // end clear()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#clearAll()
   */
  public void clearAll() {
    // Each field is cleared through set, so each clear is recorded for undo.
    for (int i=0; i < SIZE; i++)
      clear(i);
  } // end clearAll()


  /** (non-Javadoc)
   * @see themeeditor.framework.ConsistencyInterface#isCorrect()
   */
  public boolean isCorrect() {
    // Correct only when every mandatory field is non-empty. Each empty mandatory field reports a
    // warning. Success is never reported, and the changed flag is reset either way.
    boolean correct = true;
    for (int i=0; i < SIZE(); i++) {
      boolean okField = true;
      if (mandatory[i]) {
        String value = values[i];
        okField = (value.length() != 0);
        if (!okField)
          warningInterface.bad(this,"WIP", null);
      } // end if
      correct &= okField;
    }
    changedSinceLastCorrect = false;
    return correct;
  } // end isCorrect()


  /** (non-Javadoc)
   * @see themeeditor.framework.ConsistencyInterface#hasChangedSinceLastCorrect()
   */
  public boolean hasChangedSinceLastCorrect() {
    return changedSinceLastCorrect;
  }


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#set(int, java.lang.String)
   */
  public void set(int theIndex, String theValue) {
    // The previous value is captured before overwriting so the undo record holds both old and new.
    String oldValue = values[theIndex];
    setWithoutUndo(theIndex, theValue);
    UndoManager.getInstance().recordEvent(this, theIndex, oldValue, theValue);
  } // end set()


  public void setWithoutUndo(int theIndex, String theValue) {
    verifyFieldRange(theIndex);
    values[theIndex] = theValue;
    // Any edit marks the theme dirty and the consistency result stale.
    Doc.setThemeDirty();
    changedSinceLastCorrect = true;
  } // end setWithoutUndo()


  /** (non-Javadoc)
   * @see themeeditor.framework.ThemeElementInterface#get(int)
   */
  public String get(int theIndex) {
    verifyFieldRange(theIndex);
    return values[theIndex];
  } // end get()


} // end class
