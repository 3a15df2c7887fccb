package themeeditor.framework.doc;

/** Handles events, when message list changes
 *
 *
 */
public interface ThemeMessageListener {

  /**
   * Called, when theme message is added to message list in theme
   *
   * @param msg new message
   */
  void themeMessageAdded(Theme theme, ThemeMessage msg);

  /**
   * Called, when theme message is removed from message list in theme
   *
   * @param msg removed message
   */
  void themeMessageRemoved(Theme theme, ThemeMessage msg);

  /**
   * Called, when theme message is added to ignored message list in theme
   *
   * @param msg new message
   */
  void themeIgnoredMessageAdded(Theme theme, ThemeMessage msg);

  /**
   * Called, when theme message is removed from ignored message list in theme
   *
   * @param msg removed message
   */
  void themeIgnoredMessageRemoved(Theme theme, ThemeMessage msg);

}
