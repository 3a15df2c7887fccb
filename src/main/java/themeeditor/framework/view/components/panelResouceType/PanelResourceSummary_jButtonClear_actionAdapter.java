/*
 * Forwards the Clear button's action events to jButtonClear_actionPerformed on the panel given at
 * construction.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResourceSummary_jButtonClear_actionAdapter implements ActionListener {
  PanelResourceSummary adaptee;

  PanelResourceSummary_jButtonClear_actionAdapter(PanelResourceSummary adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonClear_actionPerformed(e);
  }
}
