/*
 * Passes presses on the theme element list to its panel without the event, so the panel sees
 * neither position nor button.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelThemeElement_jThemeElementList_mouseAdapter extends MouseAdapter {
			PanelThemeElement adaptee;

			PanelThemeElement_jThemeElementList_mouseAdapter(PanelThemeElement adaptee) {
				this.adaptee = adaptee;
			}
			/**
			 * Any mouse button pressed on the list triggers this.
			 */
			public void mousePressed(MouseEvent e) {
					adaptee.mousePressedList();
			}
}
