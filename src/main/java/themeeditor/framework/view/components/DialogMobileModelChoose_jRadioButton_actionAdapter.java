/*
 * Forwards every action event it receives to the dialog's jRadioButton_actionPerformed. Its only
 * state is the dialog reference set in the constructor.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogMobileModelChoose_jRadioButton_actionAdapter implements ActionListener
{
    DialogMobileModelChoose adaptee;
    DialogMobileModelChoose_jRadioButton_actionAdapter(DialogMobileModelChoose adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jRadioButton_actionPerformed(e);
    }
}
