/*
 * Base hint. getHint refills the parameter array and passes it, with the message key, to
 * Localization.get. Subclasses override the key, the array and fillParams, and each calls
 * super.fillParams first. The array returned by the most derived getMessageParams therefore
 * receives the slots of every level.
 */
package themeeditor.framework.view.components.hint;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeElementHint;

public class ThemeElementHintImpl implements ThemeElementHint {
	
	protected ThemeElement themeElement;

	private final String messageFormatKey = "ThemeElementHint.messageFormatKey";
	private final Object[] messageParams = new Object[2];

	/**
	 * Rejecting null here lets getHint and fillParams dereference themeElement without checks.
	 */
	protected ThemeElementHintImpl(ThemeElement themeElement) {
		if (themeElement == null) {
			throw new IllegalArgumentException("ThemeElement param cannot be null");
		}

		this.themeElement = themeElement;
	}

	public ThemeElement getThemeElement() {
		return themeElement;
	}

	/**
	 * Parameters are rebuilt on every call, so the text follows the element's current key, status
	 * and file.
	 */
	public String getHint() {
		fillParams();
		return Localization.get(getMessageFormatKey(), getMessageParams());
	}

	protected String getMessageFormatKey() {
		return messageFormatKey;
	}

	protected Object[] getMessageParams() {
		return messageParams;
	}

	protected void fillParams() {
		Object[] p = getMessageParams();

		// Slot 0 holds the element key, and slot 1 a mandatory or optional localisation key.
		p[0] = themeElement.getKey();

		if (themeElement.isMandatory()) {
			p[1] = "ThemeElementHint.mandatory";
		} else {
			p[1] = "ThemeElementHint.optional";
		}
	}

}
