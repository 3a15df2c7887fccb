/*
 * Forwards every action event it receives to the frame's jMenuItemFile_Save_actionPerformed. Its
 * only state is the frame given at construction.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemFile_Save_actionAdapter
    implements ActionListener
{
	FrameThemeEditor adaptee;

	FrameThemeEditor_jMenuItemFile_Save_actionAdapter(
            FrameThemeEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItemFile_Save_actionPerformed(e);
	}
}
