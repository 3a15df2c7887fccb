/*
 * Marks a ThemeMessage as an error, passing all arguments unchanged, optionally with a second
 * related element.
 */
package themeeditor.framework.doc;

public class ThemeErrorMessage extends ThemeMessage {
	public ThemeErrorMessage(ThemeElement element, String key, Object[] params) {
		super(element, key, params);
	}
	public ThemeErrorMessage(ThemeElement element, String key, Object[] params, ThemeElement otherElement) {
		super(element, key, params, otherElement);
	}
}
