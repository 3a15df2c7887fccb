/*
 * Extends the inherited element row renderer by adding the resource's file name after a 15-pixel
 * gap. Each render first lets the superclass fill in the row, then sizes the file name label to 40
 * percent of the list width and fills it from the resource's file.
 */
package themeeditor.components.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.ThemeElement;

public class ThemeResourceListCellRenderer extends ThemeElementListCellRenderer
{
    protected Dimension fileNameDim;
    protected Dimension fileSizeDim;
    protected JLabel fileName;
    protected JLabel fileSize;

    public ThemeResourceListCellRenderer()
    {
        this.fileNameDim = new Dimension(80, this.cellHeight);
        this.fileSizeDim = new Dimension(50, this.cellHeight);
        this.fileName = new JLabel();
        this.fileSize = new JLabel();
        this.add(Box.createHorizontalStrut(15));
        this.add(this.fileName);
        this.fileSize.setMaximumSize(this.fileSizeDim);
        this.fileSize.setMinimumSize(this.fileSizeDim);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        final Resource resource = (Resource) value;
        final Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // For a list 500 pixels wide the label is fixed at 200 pixels. The size is recomputed on
        // each call, so it follows resizes of the list.
        this.fileName.setMinimumSize(new Dimension((int) (list.getWidth() * 0.4), this.cellHeight));
        this.fileName.setMaximumSize(new Dimension((int) (list.getWidth() * 0.4), this.cellHeight));
        this.fileName.setPreferredSize(new Dimension((int) (list.getWidth() * 0.4), this.cellHeight));

        if (resource != null && resource.getFile() != null)
        {
            this.fileName.setText(resource.getFile().getName());
        }
        else
        {
            // A single space instead of empty text keeps the label's text height when there is no
            // file.
            this.fileName.setText(" ");
        }

        this.configureLabel((ThemeElement) value, this.fileName, list, isSelected);

        return c;
    }
}
