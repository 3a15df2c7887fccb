package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Browse button clicks to the panel; the event itself is not passed on.
 */
class PanelResourceSelection_jButtonSelect_actionAdapter implements ActionListener{

	PanelResource adaptee;

	PanelResourceSelection_jButtonSelect_actionAdapter(PanelResource adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonSelect_actionPerformed();
	}
}
