package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelResource_jListResources_mouseAdapter extends MouseAdapter {
			PanelThemeElement adaptee;

			PanelResource_jListResources_mouseAdapter(PanelThemeElement adaptee) {
				this.adaptee = adaptee;
			}
			/**
			 * Any mouse button pressed on the list triggers this.
			 */
			public void mousePressed(MouseEvent e) {
					adaptee.mousePressedList();
			}
}
