/*
 * Opens a theme file dropped onto the editor frame by handing it to the frame's actionDropTheme.
 * The file must be a regular file whose name ends in .sdt or .sdq. dragEnter rejects drags that
 * carry no file list, and the other drag callbacks do nothing. drop accepts the drop, reads the
 * file list, checks only its first file and completes with success or failure. Any exception is
 * printed and shown to the user.
 */
package themeeditor.framework.view.components;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.util.List;

/**
 * Class to define when users drag file to this DnD component
 */
class FrameThemeEditor_DropTargetListener extends DropTarget
    {
        FrameThemeEditor frameThemeEditor;
        /**
         * Matching uses endsWith, so it is case-sensitive: theme.sdt passes and theme.SDT is
         * refused.
         */
        final String SDT_EXTENSION = ".sdt";
        final String SDQ_EXTENSION = ".sdq";

        public FrameThemeEditor_DropTargetListener(
            FrameThemeEditor frameThemeEditor)
        {
             this.frameThemeEditor = frameThemeEditor;
        }

        public void dragOver(DropTargetDragEvent evt)
        {
        }

        public void dropActionChanged(DropTargetDragEvent evt)
        {
        }

        public void dragExit(DropTargetEvent evt)
        {
        }

        public void drop(DropTargetDropEvent evt)
        {
            try
            {
                // The drop must be accepted before getTransferData may be called on the event.
                evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                Transferable transferable = evt.getTransferable();
                if (transferable
                    .isDataFlavorSupported(DataFlavor.javaFileListFlavor)
                )
                {
                    List<File> files
                        = (List<File>) transferable
                           .getTransferData(DataFlavor.javaFileListFlavor)
                    ;
                    // Only the first dropped file is considered; an empty list throws here and
                    // ends in the error path below.
                    File file = files.iterator().next();
                    if (
                        file.isFile()
                        && (file.getName().endsWith(SDT_EXTENSION)
                            || file.getName().endsWith(SDQ_EXTENSION)
                        )
                    )
                    {
                        frameThemeEditor.actionDropTheme(file);
                        evt.dropComplete(true);
                    }
                    else
                    {
                        evt.dropComplete(false);
                        evt.rejectDrop();
                    }
                    return;
                }
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	// The accepted drop is ended, and the user told why.
            	evt.dropComplete(false);
            	UIUtils.showErrorMessage(frameThemeEditor, e);
            }
        }

        public void dragEnter(DropTargetDragEvent evt)
        {
            // Rejecting early tells the system that this target will not take drags without a file
            // list.
            if (!evt.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            {
                evt.rejectDrag();
            }
        }
    }
