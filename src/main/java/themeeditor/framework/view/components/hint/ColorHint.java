/*
 * Builds the hint text for a colour element by adding a fourth message parameter, a status key, to
 * the format-element hint. Because getMessageParams is overridden, the superclass fillParams
 * writes slots 0 to 2 into this class's four-slot array before slot 3 is set here.
 */
package themeeditor.framework.view.components.hint;

import themeeditor.framework.StatusInterface;
import themeeditor.framework.doc.resources.Color;

public class ColorHint extends FormatElementHint {
	
	private final String messageFormatKey = "ColorHint.messageFormatKey";
	/**
	 * Four slots: 0 and 1 come from the base hint, 2 from the format-element hint and 3 from this
	 * class.
	 */
	private final Object[] messageParams = new Object[4];
	protected Color color;

	protected ColorHint(Color color) {
		super(color);
		this.color = color;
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

		switch (color.getStatus()) {
			// Only the active status counts as active; every other value is reported as inactive.
			case StatusInterface.ACTIVE :
				p[3] = "ColorHint.status_active";
				break;
	
			default :
				p[3] = "ColorHint.status_inactive";
				break;
		}
	}

}
