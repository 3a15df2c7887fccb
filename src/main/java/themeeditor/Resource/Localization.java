/*
 * Translates interface text through a "messages" resource bundle picked by the default locale, and
 * reads version numbers from a "versions" bundle. The static initializer builds the listener list
 * and loads both bundles, using the locale stored in user preferences. Later, changeLocale swaps
 * the messages bundle, notifies every registered listener and saves the new locale. The get
 * overloads share one key scheme and fall back to the untranslated text when a key is absent,
 * while the remaining helpers check strings for 7-bit ASCII content.
 */
package themeeditor.Resource;

import java.nio.charset.UnsupportedCharsetException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import themeeditor.framework.exception.ThemeEditorException;

public class Localization {
	public static final boolean DEBUG = false;

	/** Messages bundle */
	private static ResourceBundle messagesBundle;

	/** Versions bundle */
	private static ResourceBundle versionsBundle;

	/**
	 * Raw list of LocalizationEventListener objects; it is changed and read only inside
	 * class-synchronized methods (fireEvent is reached only from changeLocale), so the class lock
	 * guards it.
	 */
	private final static List localizationEventListeners;
	static {
		localizationEventListeners = new LinkedList();
		initialize();
	}

	public final static synchronized void addEventListener(LocalizationEventListener localizationEventListener) {
		localizationEventListeners.add(localizationEventListener);
	}

	public final static synchronized void removeEventListener(LocalizationEventListener localizationEventListener) {
		localizationEventListeners.remove(localizationEventListener);
	}

	private final static void fireEvent() {
		Iterator i = localizationEventListeners.iterator();
		LocalizationEventListener localizationEventListener;
		while (i.hasNext()) {
			localizationEventListener = (LocalizationEventListener) i.next();
			// A listener's exception is printed and swallowed, so one failing listener does not
			// stop the others from being told of the change.
			try {
				localizationEventListener.currentLocaleChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param s string to localize
	 * @return Localized string
	 */
	public final static synchronized String get(String s) {
		String value;
		boolean trailingColon = false;

		try {
			// Example: "Open file:" becomes the key "Open_file"; if the bundle maps it to "Abrir
			// archivo", the result is "Abrir archivo:".
			if (s.endsWith(":")) {
				s = s.substring(0, s.length() - 1);
				trailingColon = true;
			}

			// Spaces become underscores and '#' becomes '@' to form the key; the two-argument get
			// uses the same mapping, so bundle files must follow it.
			value = messagesBundle.getString(s.replace(' ', '_').replace('#', '@'));

		} catch (MissingResourceException e) {
			value = s;
		} catch (NullPointerException e) {
			value = "null";
		}

		if (trailingColon)
			value += ":";
		return value;
	}
	
	/**
	 * @param s string to localize
	 * @param args array of arguments
	 * @return Localized string
	 */
	public final static synchronized String get(String s, Object[] args) {
		String value;		
		Object[] newArgs = null;
		// String arguments are localised themselves, and exceptions are rendered through
		// get(ThemeEditorException). With a null or empty array, the text goes through plain get without
		// MessageFormat.
		if (args != null && args.length > 0) {
			newArgs = new Object[args.length];
			for (int i=0; i<newArgs.length; i++) {
				if (args[i] instanceof String) {
					newArgs[i] = get((String)args[i]);		
				} else if (args[i] instanceof ThemeEditorException) {
					newArgs[i] = get((ThemeEditorException)args[i]);
				} else {
					newArgs[i] = args[i];
				}				
			}
		}
		try {
			if (newArgs != null) {
				// The pattern comes from the bundle; a missing key or a malformed pattern leads to
				// the catches below, which return s as given with its placeholders unfilled.
				value = MessageFormat.format(messagesBundle.getString(s.replace(' ', '_').replace('#', '@')), newArgs);
			} else {
				value = get(s);
			}
		} catch (MissingResourceException e) {
			value = s;
		} catch (IllegalArgumentException e) {
			value = s;
		} catch (NullPointerException e) {
			value = "null";
		}

		return value;
	}
	
	/**
	 * Localizes a ThemeEditorException
	 * @param themeEditorException ThemeEditorException to localize
	 * @return Localized ThemeEditorException
	 */
	public final static synchronized String get(ThemeEditorException themeEditorException) {
		String causeString = "";
		// The result is the exception's own localized message and parameters, a space, then its
		// cause, recursing through nested ThemeEditorException causes; with no cause the text ends
		// in one trailing space.
		Throwable cause = themeEditorException.getCause();
		if (cause != null) {
			if (cause instanceof ThemeEditorException) {
				causeString = get((ThemeEditorException)cause);
			
			} else {
				causeString = cause.getLocalizedMessage();				
			}
		}
		return get(themeEditorException.getMessage(), themeEditorException.getMessageParams()) + " " + causeString;
	}
	
	public final static synchronized String getVersion(String s) {
		try {
			// Any failure, including an absent key, reads as "0".
			return versionsBundle.getString(s);
		} catch (Exception e) {
			return "0";
		}
	}

	public final static synchronized String getAppVersion() {
		// With app_major=2, app_minor=1 and no app_build key the result is "2.1.0".
		return getVersion("app_major") + "." + getVersion("app_minor") + "." + getVersion("app_build");
	}

	/**
	 * The default locale is set first because the one-argument getBundle looks up
	 * Locale.getDefault(); listeners fire only after the new bundle is in place so they read new
	 * strings. The versions bundle is not reloaded, and the preference keys must match initialize,
	 * including the "locale_languge" spelling.
	 */
	public final static synchronized void changeLocale(Locale curLocale) {
		// Set system local to be used
		Locale.setDefault(curLocale);
		// Loads bundle
		messagesBundle = ResourceBundle.getBundle("messages");
		fireEvent();
		// Save current language
		Preferences.userRoot().put("locale_languge", curLocale.getLanguage());
		Preferences.userRoot().put("locale_country", curLocale.getCountry());
	}

	/**
	 * Runs from the static initializer and again from ThemeEditor.main; with no stored preference
	 * it keeps the JVM's current default language and country.
	 */
	public final static synchronized void initialize() {
		// Get the language used
		String language = Preferences.userRoot().get("locale_languge", Locale.getDefault().getLanguage());
		String country = Preferences.userRoot().get("locale_country", Locale.getDefault().getCountry());
		// Set system local to be used
		Locale.setDefault(new Locale(language, country));
		// Loads bundle
		messagesBundle = ResourceBundle.getBundle("messages");
		versionsBundle = ResourceBundle.getBundle("versions");
	}	
	
    /**
     * Checks that a string has just 7-bit ASCII characters.
     */
    public static boolean hasJustAscii7(String data) {
        boolean result = true;
        // An empty string passes; any char above 127 fails.
        for (int i = 0, chars = data.length(); i < chars; i++) {
            if (data.charAt(i) > 127) {
                result = false;
                break;
            }
        }
        return result;
    }
    
    /**
     * Checks that a string has just 7-bit ASCII characters, and the ones
     * outside the 32-127 range are treated as problematic.
     * 
     */
    public static boolean hasJustPrintableAscii7(String data) {
        // Accepts only chars 32 through 127 and also rejects double quote, single quote and
        // ampersand, so "a&b" fails and "" passes.
        boolean ret = true;
        char c;
        for (int i = 0, chars = data.length(); i < chars; i++)
            if ((c = data.charAt(i)) < 32 || 
                    c > 127 || 
                    c == '\"' || c == '\'' || c == '&') {
                ret = false;
                break;
            }
        return ret;
    }
    
    /**
     * Throws UnsupportedCharsetException, with the whole string in its message, when
     * hasJustPrintableAscii7 rejects the data.
     */
    public static void certifyPrintableAscii7(String data) throws UnsupportedCharsetException {
        if (!hasJustPrintableAscii7(data))
            throw new UnsupportedCharsetException("Invalid character in String ["+data+"]. Just printable, ASCII-7 characters are accepted");
    }

}
