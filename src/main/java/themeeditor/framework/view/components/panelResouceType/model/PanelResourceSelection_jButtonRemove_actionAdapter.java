package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Clear button clicks, with their event, to the panel.
 */
class PanelResourceSelection_jButtonRemove_actionAdapter implements ActionListener{
	PanelResource adaptee;

	PanelResourceSelection_jButtonRemove_actionAdapter(PanelResource adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonRemove_actionPerformed(e);
	}
}
