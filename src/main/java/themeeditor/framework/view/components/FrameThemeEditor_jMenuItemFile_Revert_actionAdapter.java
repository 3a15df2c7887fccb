/*
 * Forwards every action event it receives, unchanged, to the frame's
 * jMenuItemFile_Revert_actionPerformed. The frame reference is set once in the constructor and
 * never changed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemFile_Revert_actionAdapter
    implements ActionListener
{
        FrameThemeEditor adaptee;

        FrameThemeEditor_jMenuItemFile_Revert_actionAdapter(
                FrameThemeEditor adaptee)
        {
                this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
                adaptee.jMenuItemFile_Revert_actionPerformed(e);
        }
}
