/*
 * Forwards clicks on the dialog's Stop button to FrameQualcommViewer.jBtnCancel_actionPerformed,
 * which stops the running export job; the adapter holds only the dialog it was built with.
 */
package themeeditor.framework.view.qualcomm.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameQualcommViewer_jBtnCancel_actionAdapter implements ActionListener
{
    private FrameQualcommViewer adaptee;

    FrameQualcommViewer_jBtnCancel_actionAdapter(FrameQualcommViewer adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jBtnCancel_actionPerformed(e);
    }
}
