/*
 * Forwards every change event from the colour chooser's selection model to
 * PanelResourceColor.changeColor. The event itself is not passed on, so the panel reads the colour
 * from the chooser.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PanelResourceColor_ChangeListener_actionAdapter implements
		ChangeListener 
{
	PanelResourceColor adaptee;

	PanelResourceColor_ChangeListener_actionAdapter(PanelResourceColor adaptee) 
	{
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) 
	{
		adaptee.changeColor();
	}
}
