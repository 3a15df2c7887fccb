/*
 * Returns the hint stored on a theme element. On the first request it creates the hint and
 * attaches it, so later calls reuse the same object.
 */
package themeeditor.framework.view.components.hint;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeElementHint;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Visual;

public class ThemeElementHintFactory {
	
	public static ThemeElementHint getThemeElementHint(ThemeElement element) {
		ThemeElementHint hint = element.getHint();

		if (hint == null) {
			hint = createHint(element);
		}

		return hint;
	}

	private static ThemeElementHint createHint(ThemeElement element) {
		ThemeElementHintImpl hint = null;

		// Visual is tested before Resource because a Visual is also a Resource: VisualHint hands
		// it to ResourceHint's constructor. Testing Resource first would give visuals the plainer
		// resource hint.
		if (element instanceof Visual) {
			hint = new VisualHint((Visual) element);
		} else if (element instanceof Color) {
			hint = new ColorHint((Color) element);
		} else if (element instanceof Resource) {
			hint = new ResourceHint((Resource) element);
		} else {
			// Any element matching none of the three types gets the base hint, with key and
			// mandatory status only.
			hint = new ThemeElementHintImpl(element);
		}

		//-- Link hint to element
		element.setHint(hint);

		return hint;
	}

}
