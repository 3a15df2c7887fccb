/*
 * On each selection change, passes the list's selected value, cast to ThemeElement, and the event
 * source on to the panel's changeList.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import themeeditor.framework.doc.ThemeElement;

class PanelThemeElement_jThemeElementList_listSelectionAdapter implements ListSelectionListener{
	PanelThemeElement adaptee;

	PanelThemeElement_jThemeElementList_listSelectionAdapter(PanelThemeElement adaptee) {
		this.adaptee = adaptee;
	}
	public void valueChanged(ListSelectionEvent e) {
		// The event source must be a JList, otherwise this cast throws ClassCastException.
		JList list = (JList)e.getSource();

		adaptee.changeList((ThemeElement)list.getSelectedValue(),e.getSource());
	}
}
