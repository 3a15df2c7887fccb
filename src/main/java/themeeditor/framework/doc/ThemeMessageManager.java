package themeeditor.framework.doc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import themeeditor.framework.Doc;
import themeeditor.framework.WarningInterface;
import themeeditor.framework.doc.contrastcheck.NonConformant;

/** Theme Message manager manages messages in one theme file. Allows to set them, clear them, iterate thru them,
 * etc. On its changes notifies the registered listeners.
 *
 *
 */
public class ThemeMessageManager implements WarningInterface {

  /** Hashmap of messages, key is message key, value is message. HashMap
   * must maintain key based unique records. */
  private Map themeMessages = new HashMap();

  /** List of theme error message keys which have been ignored */
	private List ignoredThemeMessageKeys = new ArrayList();

  /** List of listeners, which should be notified about theme message changes */
  private List themeMessageListener = new ArrayList();

  /** Theme, which we are checking */
  private Theme theme;

  /** Number of error messages */
  private int errorCounter;

  /** Number of non-conformance messages */
  private int nonConformantCounter;

  /** Number of ignored messages */
  private int ignoredCounter;

  /**
   * Constructor
   * @param theme
   */
  public ThemeMessageManager(Theme theme) {
    this.theme = theme;
    this.errorCounter = 0;
    this.nonConformantCounter = 0;
    this.ignoredCounter = 0;
  }

  /**
   * Adds listener for theme message changes
   *
   * @param listener
   */
  public void addThemeErrorListener(ThemeMessageListener listener) {
    themeMessageListener.add(listener);
  }

  /**
   * Removes listener for theme message changes
   *
   * @param listener
   */
  public void removeThemeErrorListener(ThemeMessageListener listener) {
    themeMessageListener.remove(listener);
  }

  /**
   * A listener exception is printed and swallowed so the remaining listeners are still notified.
   */
  private void fireEventMsgAdded(ThemeMessage msg) {
    for (Iterator i = themeMessageListener.iterator(); i.hasNext();) {
      ThemeMessageListener l = (ThemeMessageListener)i.next();
      try {
        l.themeMessageAdded(theme, msg);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void fireEventMsgRemoved(ThemeMessage msg) {
    for (Iterator i = themeMessageListener.iterator(); i.hasNext();) {
      ThemeMessageListener l = (ThemeMessageListener)i.next();
      try {
        l.themeMessageRemoved(theme, msg);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void fireEventIgnoredMsgAdded(ThemeMessage msg) {
    for (Iterator i = themeMessageListener.iterator(); i.hasNext();) {
      ThemeMessageListener l = (ThemeMessageListener)i.next();
      try {
        l.themeIgnoredMessageAdded(theme, msg);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void fireEventIgnoredMsgRemoved(ThemeMessage msg) {
    for (Iterator i = themeMessageListener.iterator(); i.hasNext();) {
      ThemeMessageListener l = (ThemeMessageListener)i.next();
      try {
        l.themeIgnoredMessageRemoved(theme, msg);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Adds message to message list
   *
   * @param newMsg message to add
   */
  private void addMessage(ThemeMessage newMsg) {
    // Counters change only for a new key; replacing an existing message leaves them as they are.
    if (!themeMessages.containsKey(newMsg.getMessageKey())) {
      // only change number of errors, warnings and ignored if we are changing from no error to error
      // for this element
      if (newMsg instanceof ThemeErrorMessage) {
        errorCounter++;
      } else if (newMsg instanceof NonConformant) {
        nonConformantCounter++;
      }

      themeMessages.put(newMsg.getMessageKey(), newMsg);
      // The ignored state comes from the key list, not from the flag the message arrived with.
      if (!ignoredThemeMessageKeys.contains(newMsg.getMessageKey())) {
        newMsg.setIgnored(false);
        fireEventMsgAdded(newMsg);
      } else {
        newMsg.setIgnored(true);
        ignoredCounter++;
        fireEventIgnoredMsgAdded(newMsg);
      }
    } else {
      // only replace message, even if message with this key already exists in list
      themeMessages.put(newMsg.getMessageKey(), newMsg);
      if (ignoredThemeMessageKeys.contains(newMsg.getMessageKey())) {
        newMsg.setIgnored(true);
        fireEventIgnoredMsgAdded(newMsg);
      } else {
        newMsg.setIgnored(false);
        fireEventMsgAdded(newMsg);
      }
    }
  }

  /**
   * Removes message from message list
   *
   * @param key
   */
  private void removeMessage(String key) {
    // For an unknown key msg is null, so neither counters nor events change.
    ThemeMessage msg = (ThemeMessage) themeMessages.remove(key);

    // only change number of errors, warnings and ignored and fire event if we are changing from error to no error
    // for this element
    if (msg instanceof ThemeErrorMessage) {
      errorCounter--;
    } else if (msg instanceof NonConformant) {
      nonConformantCounter--;
    }

    if (msg != null) {
      // The stored flag decides which event fires and whether ignoredCounter drops.
      if (!msg.isIgnored()) {
        fireEventMsgRemoved(msg);
      } else {
        ignoredCounter--;
        fireEventIgnoredMsgRemoved(msg);
      }
    }
  }

  /**
   * Ignores message with given key
   *
   * @param key
   */
  private void ignoreMessage(String key) {
    if(!ignoredThemeMessageKeys.contains(key)){
      // The key is recorded even with no current message, so a later addMessage arrives already
      // ignored.
      ignoredThemeMessageKeys.add(key);
      ThemeMessage msg = (ThemeMessage) themeMessages.get(key);

      Doc.setThemeDirty();

      if (msg != null) {
        msg.setIgnored(true);
        ignoredCounter++;
        // The message moves from the active list to the ignored list: added there first, then
        // removed here.
        fireEventIgnoredMsgAdded(msg);
        fireEventMsgRemoved(msg);
      }
    }
  }

  /**
   * Removes message with given key from list of ignored messages
   *
   * @param key
   */
  private void unignoreMessage(String key) {
    if(ignoredThemeMessageKeys.contains(key)){
      ignoredThemeMessageKeys.remove(key);
      ThemeMessage msg = (ThemeMessage) themeMessages.get(key);

      Doc.setThemeDirty();

      if (msg != null) {
        msg.setIgnored(false);
        ignoredCounter--;
        fireEventMsgAdded(msg);
        fireEventIgnoredMsgRemoved(msg);
      }
    }
  }

  /**
   * Bad should be called, when we want add error message into the dialog
   *
   * @param element
   * @param message
   * @param messageParams
   */
  public synchronized void bad(ThemeElement element, String message, Object[] messageParams) {
    ThemeErrorMessage msg = new ThemeErrorMessage(element, message, messageParams);
    addMessage(msg);
  }

  /**
   * Bad should be called, when we want add error message into the dialog
   *
   * @param element
   * @param message
   * @param messageParams
   * @param offendedElement
   */
  public synchronized void bad(ThemeElement element, String message, Object[] messageParams, ThemeElement offendedElement) {
    ThemeErrorMessage msg = new ThemeErrorMessage(element, message, messageParams, offendedElement);
    addMessage(msg);
  }

  /**
   * Ok method should be called, when element is empty, deselected or is valid
   * it should remove possible error message from dialog
   *
   * @param element
   */
  public synchronized void ok(ThemeElement element) {
    // Removes only the key equal to the element key; messages keyed "element|offended" stay.
    removeMessage(element.getKey());
  }

  /**
   * Adds non conformance to the list
   *
   * @param conformance
   */
  public synchronized void addNonConformant(NonConformant conformance) {
    addMessage(conformance);
  }

  /**
   * Removes non conformance from the list
   *
   * @param conformance
   */
  public synchronized void removeNonConformant(NonConformant conformance) {
    removeMessage(conformance.getMessageKey());
  }

  /**
   * Ignores non-conformance
   *
   * @param conformance
   */
  public synchronized void ignoreNonConformant(NonConformant conformance) {
    ignoreMessage(conformance.getMessageKey());
  }

  public synchronized void ignoreNonConformant(String messageKey) {
    ignoreMessage(messageKey);
  }

  /**
   * Removes a non-conformance from the list of ignored elements
   *
   * @param conformance
   */
  public synchronized void unignoreNonConformant(NonConformant conformance) {
    unignoreMessage(conformance.getMessageKey());
  }

  /**
   * Gets collection of all messages, ignored or not
   *
   * @return
   */
  public synchronized Collection getMessages() {
    // A live view of the map's values, not a copy.
    return themeMessages.values();
  }

  /**
   * Gets the error counter
   *
   * @return
   */
  public int getErrorCounter() {
    return errorCounter;
  }

  /**
   * Gets the ignored counter
   *
   * @return
   */
  public int getIgnoredCounter() {
    return ignoredCounter;
  }

  /**
   * Gets the non conformant counter
   *
   * @return
   */
  public int getNonConformantCounter() {
    return nonConformantCounter;
  }

  /**
   * Gets the list of ignored messages
   *
   * @return
   */
  public synchronized List getIgnoredThemeMessageKeys() {
    // The internal list itself; changes by the caller affect ignore checks.
    return ignoredThemeMessageKeys;
  }

  /**
   * Sets the ignored message keys
   *
   * @param ignoredMessageKeys
   */
  public synchronized void setIgnoredThemeMessageKeys(List ignoredMessageKeys) {
    // The given list is kept by reference.
    this.ignoredThemeMessageKeys = ignoredMessageKeys;
  }

  /**
   * Removes the messages and resets the counters.
   */
  public synchronized void clearMessages() {
    // The ignored keys stay, so messages added later with those keys arrive ignored.
    themeMessages.clear();
    errorCounter = 0;
    nonConformantCounter = 0;
    ignoredCounter = 0;
  }

  /**
   * Clears everything - this includes also ignored messages
   *
   */
  public synchronized void clearAll() {
    // No listener is notified.
    themeMessages.clear();
    ignoredThemeMessageKeys.clear();
    errorCounter = 0;
    nonConformantCounter = 0;
    ignoredCounter = 0;
  }
}
