/*
 * Forwards each mouse click on a viewer panel to the owning PanelThemeEditor by calling its
 * panelViewer_mouseClicked with the same event.
 */
package themeeditor.framework.view.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelThemeEditor_panelViewer_mouseAdapter extends MouseAdapter {
    PanelThemeEditor adaptee;
    PanelThemeEditor_panelViewer_mouseAdapter(PanelThemeEditor adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.panelViewer_mouseClicked(e);
    }
}
