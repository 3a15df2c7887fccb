/*
 * Adds a fifth parameter describing a visual's size to the resource hint. Slots 0 to 3 are filled
 * first by the superclass chain.
 */
package themeeditor.framework.view.components.hint;

import java.awt.Dimension;

import themeeditor.framework.doc.resources.Visual;

public class VisualHint extends ResourceHint {
	
	private final String messageFormatKey = "VisualHint.messageFormatKey";
	private final Object[] messageParams = new Object[5];
	protected Visual visual;

	protected VisualHint(Visual visual) {
		super(visual);
		this.visual = visual;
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

		Dimension d = visual.getDimension();
		// Slot 4 starts as width x height, for example 32x16 for a 32 by 16 dimension.
		p[4] = new StringBuffer().append(d.width).append("x").append(d.height).toString();

		// When maximum-dimension checking is on, the limit is appended. With a 64 by 64 maximum,
		// for example, the text becomes 32x16 - 64x64.
		if (visual.isCheckMaxDimension()) {
			p[4] = (new StringBuffer((String) p[4])).append(" - ").append(visual.getMaxWidth()).append("x").append(visual.getMaxHeight()).toString();
		}
	}

}
