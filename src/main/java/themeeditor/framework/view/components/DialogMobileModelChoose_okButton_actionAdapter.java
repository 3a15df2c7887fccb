/*
 * Forwards OK button clicks to the dialog's okButton_actionPerformed, which disposes the dialog
 * and marks a model as selected.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogMobileModelChoose_okButton_actionAdapter implements ActionListener {
    DialogMobileModelChoose adaptee;

    DialogMobileModelChoose_okButton_actionAdapter(DialogMobileModelChoose adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
