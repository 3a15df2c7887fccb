/*
 * Forwards Cancel button clicks to the dialog's cancelButton_actionPerformed, which disposes the
 * dialog and clears its selected flag.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogMobileModelChoose_cancelButton_actionAdapter implements ActionListener {
    DialogMobileModelChoose adaptee;

    DialogMobileModelChoose_cancelButton_actionAdapter(DialogMobileModelChoose adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
