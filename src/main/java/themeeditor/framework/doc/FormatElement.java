package themeeditor.framework.doc;

import org.jdom.Element;

import themeeditor.framework.Doc;
import themeeditor.framework.SingleFieldInterface;

/**
 * Theme building element.
 * This element has the Doc capability to clear its content
 * and sets mandatory/default field &amp; value asset.
 */
public abstract class FormatElement extends ThemeElement implements SingleFieldInterface {

  protected Object defaultValue;
  protected Object value;
  protected boolean mapped = false;

  /**
   * Parse an element from the theme .xml and read its values with {@link #readValues}.
   */
  public FormatElement(Element parse, Theme root) {
    super(parse, root);
    readValues(parse);
    // The element is marked changed so the next correctness pass parses it.
    changedSinceLastCorrect = true;
  }

  public FormatElement(String domain, Element parse, Theme root) {
    super(domain, parse, root);
    readValues(parse);
    changedSinceLastCorrect = true;
  }

  /**
   * Identifies if the element has been mapped to and SVG component. If that
   * is the case, that has to be preserved in case of using undo or redo functionalities
   *
   * @return <code>true</code> if the element is already mapped to some component on
   *         the SVG
   */
  public boolean isMapped() {
    return mapped;
  }


  public void setMapped(boolean mapped) {
    this.mapped = mapped;
  }

  /**
   * Read the basic data from an xml element formatted like a doc template
   * @param parse an xml element hopefully formatted like a template element
   */
  protected void readValues(Element parse) {
    // JDOM returns null when default_value is absent, so defaultValue, and with it value, may
    // start as null.
    defaultValue = parse.getChildTextTrim("default_value");
    value        = defaultValue;
  }


  /** @inheritDoc */
  public void clear() {
    // The old value is captured before clearing so that undo can restore it.
    Object oldValue = value;
    clearWithoutUndo();
    UndoManager.getInstance().recordEvent(this, oldValue, value);
  }

  /** @inheritDoc */
  public void clearWithoutUndo() {
    // A cleared mandatory element reads as empty (""), while an optional one returns to its
    // default.
    if (mandatory)
      value = "";
    else
      value = defaultValue;
    //change the flag to ensure it is parsed...
    changedSinceLastCorrect = true;
    Doc.setThemeDirty();
    fireEventChanged();
  }

  /** @inheritDoc */
  public void reset() {
    clearWithoutUndo();
  }


  /** @inheritDoc */
  public boolean isDefault() {
    // A null or "" default never counts as default, so such an element is still written by
    // ConfigSTC.build.
    return defaultValue != null && !defaultValue.equals("") && defaultValue.equals(value);
  }

  /** @inheritDoc */
  public boolean isEmpty() {
    // An optional element still holding its default counts as empty.
    boolean ret = true;
    if (mandatory)
      ret = "".equals(value) || value == null;
    else
      ret = value == null || value.equals(defaultValue) || "".equals(value);

    return ret;
  }

  /**
   * Set the contained value to the specified one
   * @param set the value to set
   */
  public void set(String set) {
    set((Object)set.trim());
  }

  /**
   * Set the contained value to the specified one
   * @param set the value to set
   */
  public void set(Object set) {
    Object oldValue = value;
    setWithoutUndo(set);
    UndoManager.getInstance().recordEvent(this, oldValue, value);
  }

  /**
   * Set the contained value to the specified one without recording an undo event
   * @param set the value to set
   */
  public void setWithoutUndo(Object set) {
    // Unlike set(String), the value is stored untrimmed and no undo event is recorded.
    value = set;
    Doc.setThemeDirty();
    fireEventChanged();
  }

  /**
   * Retrieve the contained value
   * @return the contained value
   */
  public Object get() {
    return value;
  }


  /**
   * Retrieve the contained value as a String.
   * Subclasses might want to redefine this to do some conversion magic
   * @return the contained value nicely formatted as a String
   */
  public String getAsString() {
    return value != null ? value.toString() : null;
  }

  /** Null the fields */
  protected void dispose() {
    super.dispose();
    value = null;
    defaultValue = null;
  }
}
