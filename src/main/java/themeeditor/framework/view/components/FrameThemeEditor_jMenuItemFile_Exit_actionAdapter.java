/*
 * Forwards every action event it receives to the frame's jMenuItemFile_Exit_actionPerformed. The
 * adaptee reference is set once in the constructor and never changed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemFile_Exit_actionAdapter
    implements ActionListener
{
    FrameThemeEditor adaptee;

    FrameThemeEditor_jMenuItemFile_Exit_actionAdapter(
            FrameThemeEditor adaptee)
    {
            this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
            adaptee.jMenuItemFile_Exit_actionPerformed(e);
    }
}
