/*
 * Calls the frame's this_componentResized on each resize event and drops the event itself. Other
 * component events keep ComponentAdapter's empty handlers.
 */
package themeeditor.framework.view.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FrameThemeEditor_this_componentAdapter extends ComponentAdapter
{
	FrameThemeEditor adaptee;

	FrameThemeEditor_this_componentAdapter(FrameThemeEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	// Window has been resized
	public void componentResized(ComponentEvent e)
	{
		adaptee.this_componentResized();
	}
}
