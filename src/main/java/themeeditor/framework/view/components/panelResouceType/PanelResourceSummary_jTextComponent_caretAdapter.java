/*
 * Forwards caret events from the summary text fields to jTextComponent_x_caretUpdate on the panel
 * given at construction.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class PanelResourceSummary_jTextComponent_caretAdapter implements CaretListener {
  PanelResourceSummary adaptee;

  PanelResourceSummary_jTextComponent_caretAdapter(PanelResourceSummary adaptee) {
    this.adaptee = adaptee;
  }

  public void caretUpdate(CaretEvent e) {
    adaptee.jTextComponent_x_caretUpdate(e);
  }
}
