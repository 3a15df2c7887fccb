/*
 * Passes each window-closing event to the frame's this_windowClosing. All other window events fall
 * to WindowAdapter's empty defaults.
 */
package themeeditor.framework.view.components;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameThemeEditor_this_windowAdapter extends WindowAdapter
{
	FrameThemeEditor adaptee;
        FrameThemeEditor_this_windowAdapter(FrameThemeEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void windowClosing(WindowEvent e)
	{
		adaptee.this_windowClosing(e);
	}
}
