/*
 * Drop target for a PanelResource that hands the first dropped file to the panel's actionDrop when
 * the selected resource supports its format. Drags that do not carry a file list are rejected on
 * entry and on every drag-over.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;

class PanelResource_DropTargetListener extends DropTarget {
	/**
	 * Panel whose selected resource decides whether a dropped file is accepted.
	 */
	PanelResource ref;

	public PanelResource_DropTargetListener(PanelResource ref) {
			this.ref = ref;
	}
	
	public void dragOver(DropTargetDragEvent e) {
		// The drag is accepted first and then rejected if it does not carry a file list.
		e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	
		if (!e.isDataFlavorSupported( DataFlavor.javaFileListFlavor) ) {
			e.rejectDrag();
		}
    }

	public void dropActionChanged(DropTargetDragEvent e) {}
	
	public void dragExit(DropTargetEvent e) {}
	

	public void drop(DropTargetDropEvent e) {
		try {
			e.acceptDrop  (DnDConstants.ACTION_COPY_OR_MOVE);

			Transferable tr = e.getTransferable ();

			if (tr.isDataFlavorSupported (DataFlavor.javaFileListFlavor)) {
				List fileList = (List) tr.getTransferData (DataFlavor.javaFileListFlavor);
				Iterator iterator = fileList.iterator();
				// Only the first file is used; an empty list throws NoSuchElementException, which
				// the catch below turns into a failed drop.
				File file = (File)iterator.next();

				// A null selection throws here and ends in the catch with a failed drop.
				if (ref.getSelectedResource().isSupportedFormat(file)) {
					ref.actionDrop(file);				
					e.dropComplete(true);
					return;
				}
			}
			// Data that is not a file list, or a file in another format, ends the drop unused.
			e.dropComplete(false);
		} catch (Exception ex) {
			ex.printStackTrace();
			e.dropComplete(false);
		}
	}

	public void dragEnter(DropTargetDragEvent e) {
		if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			e.rejectDrag();
		}
    }

}
