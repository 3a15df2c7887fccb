/*
 * Opens the frame's chosen theme file on a separate thread while a wait window is shown. It stores
 * the loaded document in the frame and links it to the frame's views. It then sets the title and
 * turns view and edit modes on, hides the wait window and calls the frame's openMobileModel. On
 * any exception it hides the wait window and shows a warning. It also re-enables the New and Open
 * menu items and closes the document the frame holds as its editing theme.
 */
package themeeditor.framework.view.components;

import java.io.File;

import themeeditor.components.util.Debug;
import themeeditor.framework.Doc;

/**
 * Thread of opening theme
 */
class OpenThemeThread extends Thread
{
    FrameThemeEditor frameThemeEditor;

    public OpenThemeThread(FrameThemeEditor frameThemeEditor)
    {
        this.frameThemeEditor = frameThemeEditor;
    }

     public void run() {
             //Show logo wait
             frameThemeEditor.windowLogoLoad.show();
            try {

                // Elapsed time is logged in seconds: 2350 ms prints as 2.35s.
                long start = System.currentTimeMillis();
                Debug.println("xxxxxxx Start Open new Theme xxxxxxxx ");
                // The frame's open file must be set before this thread starts; its absolute path
                // is read here and again for the title.
                frameThemeEditor.setEditingTheme(
                    Doc.open(new File(frameThemeEditor.getFileOpen()
                    .getAbsolutePath()))
                );
                frameThemeEditor.linkView(frameThemeEditor.getEditingTheme());
                frameThemeEditor.windowLogoLoad.requestFocus();
                frameThemeEditor.setTitle("mobile theme editor "
                    + frameThemeEditor.getFileOpen().getAbsolutePath());
                frameThemeEditor.setViewMode(true);

                frameThemeEditor.setEditMode(true);

                //Hide logo wait!
                frameThemeEditor.windowLogoLoad.setVisible(false);

                //open DialogMobileModel for choose
                frameThemeEditor.openMobileModel();
                long stop = System.currentTimeMillis();
                Debug.println(
                    "xxxxxxx Finish Open new Theme xxxxxxx ("
                    + ((stop - start) / 1000.0) + "s)");
            }
            catch(Exception ex)
            {
            	frameThemeEditor.windowLogoLoad.setVisible(false);
                UIUtils.showWarnMessage(null,
                    "FrameThemeEditor.invalid_or_not_supported");
                //re enable new & open menu into editor
                frameThemeEditor.jMenuItemFile_New.setEnabled(true);
                frameThemeEditor.jMenuItemFile_Open.setEnabled(true);
                // Potential leak of document: close it
                try
                {
                    // If Doc.open itself threw, setEditingTheme was never reached, so this closes
                    // whatever document the frame held before; errors while closing are only
                    // printed.
                    Doc.close(frameThemeEditor.getEditingTheme(), true);
                }
                catch(Exception e)
                {
                    System.out.println(
                        "Error while closing theme after open failure: ");
                    System.out.println(e);
                    e.printStackTrace(System.err);
                }
            }
    }
}
