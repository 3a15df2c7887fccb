/*
 * Forwards each action event from the preview combo box to PanelViewerSVG's package-private
 * handler, which is registered on that combo during panel setup.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelViewerSVG_jComboBoxPreview_actionAdapter implements
    ActionListener
{
    PanelViewerSVG adaptee;

    PanelViewerSVG_jComboBoxPreview_actionAdapter(PanelViewerSVG adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBoxPreview_actionPerformed(e);
    }
}
