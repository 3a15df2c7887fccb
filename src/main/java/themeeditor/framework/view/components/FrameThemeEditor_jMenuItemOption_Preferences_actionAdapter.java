/*
 * Forwards every action event it receives, unchanged, to the frame's
 * jMenuItemOption_Preferences_actionPerformed. The frame reference is set once in the constructor
 * and is never changed afterwards.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemOption_Preferences_actionAdapter
    implements ActionListener
{
        FrameThemeEditor adaptee;

        FrameThemeEditor_jMenuItemOption_Preferences_actionAdapter(
                FrameThemeEditor adaptee)
        {
                this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
                adaptee.jMenuItemOption_Preferences_actionPerformed(e);
        }
}
