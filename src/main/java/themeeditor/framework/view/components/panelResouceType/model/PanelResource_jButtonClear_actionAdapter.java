/*
 * Routes a Clear button action, together with its event, to the panel's clear handler.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResource_jButtonClear_actionAdapter implements ActionListener{
	PanelResource adaptee;

	PanelResource_jButtonClear_actionAdapter(PanelResource adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonClear_actionPerformed(e);
	}
}
