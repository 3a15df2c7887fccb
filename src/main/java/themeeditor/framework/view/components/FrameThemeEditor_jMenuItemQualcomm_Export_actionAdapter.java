/*
 * Forwards every action event it receives to the frame's matching export handler. Its only state
 * is the frame reference set in the constructor.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemQualcomm_Export_actionAdapter
    implements ActionListener
{
	FrameThemeEditor adaptee;

	FrameThemeEditor_jMenuItemQualcomm_Export_actionAdapter(
            FrameThemeEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItemQualcomm_Export_actionPerformed(e);
	}
}
