/*
 * Adds a mapped or not-mapped key as the third parameter of the base theme-element hint. The
 * superclass fillParams reaches the array through the overridden getMessageParams, so slots 0 and
 * 1 land in this array, or in a subclass's larger one.
 */
package themeeditor.framework.view.components.hint;

import themeeditor.framework.doc.FormatElement;

public class FormatElementHint extends ThemeElementHintImpl {
	
	private final String messageFormatKey = "FormatElementHint.messageFormatKey";
	private final Object[] messageParams = new Object[3];
	protected FormatElement formatElement;

	protected FormatElementHint(FormatElement formatElement) {
		super(formatElement);
		this.formatElement = formatElement;
	}

	protected String getMessageFormatKey() {
		return messageFormatKey;
	}

	protected Object[] getMessageParams() {
		return messageParams;
	}

	protected void fillParams() {
		super.fillParams();
		Object[] p = getMessageParams();

		if (!formatElement.isMapped()) {
			p[2] = "FormatElementHint.not_mapped";
		} else {
			p[2] = "FormatElementHint.mapped";
		}
	}

}
