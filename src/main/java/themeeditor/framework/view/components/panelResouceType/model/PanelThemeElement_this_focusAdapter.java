/*
 * Tells the theme element panel each time it gains focus, without passing the event; losing focus
 * does nothing.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PanelThemeElement_this_focusAdapter extends FocusAdapter {
			PanelThemeElement adaptee;

			PanelThemeElement_this_focusAdapter(PanelThemeElement adaptee) {
				this.adaptee = adaptee;
			}
			/**
			 * Forwards focus gains to the panel.
			 */
			public void focusGained(FocusEvent e) {
				adaptee.focusGained();
			}
		}
