/*
 * Passes each Import Colour Scheme menu event, unchanged, to the handler of the frame given at
 * construction.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards selection of jMenuItemFile_ImportColorScheme to the frame's matching handler.
 */
class FrameThemeEditor_jMenuItemFile_ImportColorScheme_actionAdapter implements ActionListener
{
    FrameThemeEditor adaptee;

    FrameThemeEditor_jMenuItemFile_ImportColorScheme_actionAdapter(FrameThemeEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuItemFile_ImportColorScheme_actionPerformed(e);
    }
}
