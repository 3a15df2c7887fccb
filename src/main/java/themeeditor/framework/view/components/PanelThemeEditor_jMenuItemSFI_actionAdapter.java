/*
 * Forwards every popup menu item's action event to PanelThemeEditor.actionPopupMenu, which selects
 * the chosen element.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelThemeEditor_jMenuItemSFI_actionAdapter
	implements ActionListener {
	PanelThemeEditor adaptee;
	
	PanelThemeEditor_jMenuItemSFI_actionAdapter(PanelThemeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.actionPopupMenu(e);
	}
}
