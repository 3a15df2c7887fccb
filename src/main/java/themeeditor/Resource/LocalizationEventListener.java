/*
 * Callback that Localization.changeLocale invokes after loading the new messages bundle.
 */
package themeeditor.Resource;

public interface LocalizationEventListener {
	public void currentLocaleChanged();
}
