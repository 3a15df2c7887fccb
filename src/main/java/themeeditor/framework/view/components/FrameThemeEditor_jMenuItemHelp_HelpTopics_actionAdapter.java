/*
 * Forwards every action event it receives, unchanged, to the frame's
 * jMenuItemHelp_HelpTopics_actionPerformed. The frame reference is set once in the constructor and
 * never changed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemHelp_HelpTopics_actionAdapter
    implements ActionListener
{
        FrameThemeEditor adaptee;

        FrameThemeEditor_jMenuItemHelp_HelpTopics_actionAdapter(
                FrameThemeEditor adaptee)
        {
                this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
                adaptee.jMenuItemHelp_HelpTopics_actionPerformed(e);
        }
}
