package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel clicks to the dialog; a new instance is attached whenever the buttons are
 * rebuilt.
 */
class DialogMobileModelChoose_jButton2_actionAdapter implements ActionListener {
    DialogMobileModelChoose adaptee;

    DialogMobileModelChoose_jButton2_actionAdapter(DialogMobileModelChoose adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
