/*
 * Routes action events from the Transparent checkbox to the panel's handler, which rebuilds the
 * chooser colour with alpha 0 or 255.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResourceColor_jCheckBoxTransparent_actionAdapter implements ActionListener {

	PanelResourceColor adaptee;

	PanelResourceColor_jCheckBoxTransparent_actionAdapter(PanelResourceColor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBoxTransparent_actionPerformed(e);
	}
}
