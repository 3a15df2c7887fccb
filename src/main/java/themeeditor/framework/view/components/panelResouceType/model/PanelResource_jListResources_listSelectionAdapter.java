package themeeditor.framework.view.components.panelResouceType.model;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import themeeditor.framework.doc.ThemeElement;

class PanelResource_jListResources_listSelectionAdapter implements ListSelectionListener{
	PanelThemeElement adaptee;

	PanelResource_jListResources_listSelectionAdapter(PanelThemeElement adaptee) {
		this.adaptee = adaptee;
	}
	/**
	 * The source must be a JList. A cleared selection passes null, together with the source list.
	 */
	public void valueChanged(ListSelectionEvent e) {
		JList lista = (JList)e.getSource();

		adaptee.changeList((ThemeElement)lista.getSelectedValue(),e.getSource());
	}
}
