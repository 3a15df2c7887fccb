/*
 * Wraps the File objects of a selection for drag and drop and drops any other value. It offers
 * them only as the Java file-list flavor and returns the same list on every request.
 */
package themeeditor.framework.view.components;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries dragged files as a java file list, the flavor the drop targets read.
 */
public class FileListToTransfer implements Transferable {

    private List files = new ArrayList();

    /**
     * A null array, or one with no files, gives an empty list rather than a failure.
     */
    public FileListToTransfer(Object[] values) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof File) {
                    files.add(values[i]);
                }
            }
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {DataFlavor.javaFileListFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.javaFileListFlavor.equals(flavor);
    }

    /**
     * Any other flavor throws instead of returning null, and the list returned is the internal
     * one.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return files;
    }
}
