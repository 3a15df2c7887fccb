/*
 * Forwards clicks on the dialog's OK button to FrameQualcommViewer.jBtnOK_actionPerformed, which
 * closes the dialog, stopping the job and clearing the static instance.
 */
package themeeditor.framework.view.qualcomm.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameQualcommViewer_jBtnOK_actionAdapter implements ActionListener
{
    private FrameQualcommViewer adaptee;

    FrameQualcommViewer_jBtnOK_actionAdapter(FrameQualcommViewer adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jBtnOK_actionPerformed(e);
    }
}
