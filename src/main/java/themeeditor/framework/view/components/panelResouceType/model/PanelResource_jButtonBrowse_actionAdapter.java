/*
 * Routes a Browse button action to the panel's browse handler; the event itself is not passed on.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResource_jButtonBrowse_actionAdapter implements ActionListener{

	PanelResource adaptee;

	PanelResource_jButtonBrowse_actionAdapter(PanelResource adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonBrowse_actionPerformed();
	}
}
