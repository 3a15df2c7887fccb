package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards selection of jMenuItem1 to the frame's matching handler.
 */
class FrameThemeEditor_jMenuItem1_actionAdapter implements ActionListener
{
    FrameThemeEditor adaptee;

    FrameThemeEditor_jMenuItem1_actionAdapter(FrameThemeEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}
