/*
 * Mouse adapter that passes only clicks to the panel's swatch handler. The panel registers it on
 * jPanelColor, the previous-colour swatch.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelResourceColor_jPanelColor_mouseAdapter extends MouseAdapter
{
	
	PanelResourceColor adaptee;

	PanelResourceColor_jPanelColor_mouseAdapter(PanelResourceColor adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e) {
		this.adaptee.jPanelColor_mouseClicked(e);
	}

}
