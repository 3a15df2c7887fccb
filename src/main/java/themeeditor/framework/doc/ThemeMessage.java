package themeeditor.framework.doc;

/**
 * Represents a message about a theme element
 *
 * Contains information about element belonging to property page
 * and also message details, which can be used to form
 * tooltip text.
 *
 */
public abstract class ThemeMessage {

  /**
   * Element this message belongs to
   * (for example usually the Combo Box on the property panel)
   */
  private ThemeElement element;

  /**
   * Message description, it is used for tooltip, which can contain
   * some values, which should be replaced at runtime (using messageParams - array)
   */
  private String message;

  /**
   * Array of parameters, which should be replaced in place of {0} and so on in
   * message
   */
  private Object[] messageParams;

  /**
   * Another element affected by this message, it's optional
   */
  private ThemeElement offendedElement;

  /**
   * Message key - unique for element and offended element
   */
  private String messageKey;

  /**
   * Whether this message has been ignored
   *
   */
  private boolean ignored;

  /**
   * Constructor
   */
  public ThemeMessage(ThemeElement element, String message, Object[] messageParams) {
    this.element = element;
    this.message = message;
    this.messageParams = messageParams;
    this.messageKey = this.element.getKey();
    calculateMessageKey();
  }

  /**
   * Constructor
   */
  public ThemeMessage(ThemeElement element, String message, Object[] messageParams, ThemeElement offendedElement) {
    this.element = element;
    this.message = message;
    this.messageParams = messageParams;
    this.offendedElement = offendedElement;
    calculateMessageKey();
  }

  /**
   * Key is the element key, or "element|offended" when an offended element is set, e.g. "a" and
   * "b" give "a|b". The element must not be null.
   */
  private void calculateMessageKey() {
    this.messageKey = this.element.getKey();
    if (this.offendedElement != null) {
      this.messageKey += "|" + this.offendedElement.getKey();
    }
  }

  /**
   * Returns whether this message is ignored or not
   */
  public boolean isIgnored() {
    return ignored;
  }

  /**
   * Sets whether this message is ignored or not
   */
  public void setIgnored(boolean ignored) {
    this.ignored = ignored;
  }

  /**
   * Gets the element
   */
  public ThemeElement getElement() {
    return element;
  }

  /**
   * Sets the element
   */
  public void setElement(ThemeElement element) {
    this.element = element;
    // The key is recomputed, so equals and hashCode change; a message already stored under its old
    // key keeps that map entry.
    calculateMessageKey();
  }

  /**
   * Gets the message
   */
  public String getMessage() {
    return message;
  }

  /**
   * Sets the message
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Gets the message params
   */
  public Object[] getMessageParams() {
    return messageParams;
  }

  /**
   * Sets the message params
   */
  public void setMessageParams(Object[] messageParams) {
    this.messageParams = messageParams;
  }

  /**
   * Gets the offended element
   */
  public ThemeElement getOffendedElement() {
    return offendedElement;
  }

  /**
   * Sets the offended element
   */
  public void setOffendedElement(ThemeElement offendedElement) {
    this.offendedElement = offendedElement;
    calculateMessageKey();
  }

  /**
   * Gets the message key
   */
  public String getMessageKey() {
    return messageKey;
  }

  /**
   * Compares given object with this message. Equal code for themes messages is
   * based on the message key, e.g. composed from contained elements keys
   *
   * @param o object to compare
   * @return returns if while objects are representing the same theme message
   */
  public boolean equals(Object o) {
    boolean bResult = false;
    if (o != null && o instanceof ThemeMessage) {
      ThemeMessage msg = (ThemeMessage)o;
      // Equality is by key alone; message text and parameters are not compared.
      bResult = this.messageKey.equals(msg.getMessageKey());
    }
    return bResult;
  }

  /**
   * Needs to be overridden, because we are overriding equals() method.
   */
  public int hashCode() {
    return messageKey.hashCode();
  }
}
