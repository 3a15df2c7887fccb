/*
 * Table model that keeps DefaultTableModel's data handling but returns false from isCellEditable
 * for every cell, so tables using it cannot be edited.
 */
package themeeditor.framework.view.components;

import javax.swing.table.DefaultTableModel;

class ReadOnlyTableModel extends DefaultTableModel
{
    ReadOnlyTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }
    ReadOnlyTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
