/*
 * Single-selection list of theme messages held in a DefaultListModel and drawn by
 * ThemeMessageListCellRenderer. Messages are added, replaced and removed by value through
 * synchronized methods that all lock this list. getSelected casts the selected value, so the model
 * should hold only ThemeMessage objects.
 */
package themeeditor.components.swing;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import themeeditor.framework.doc.ThemeMessage;

public class JThemeMessageList extends JList {
    public JThemeMessageList() {
        super();
        init();
    }

    protected void init() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoscrolls(true);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setCellRenderer(new ThemeMessageListCellRenderer());
        setModel(new DefaultListModel());
    }

    public void setSelected(ThemeMessage tm) {
        setSelectedValue(tm, true);
    }

    public ThemeMessage getSelected() {
        return (ThemeMessage) getSelectedValue();
    }

    public synchronized void add(ThemeMessage tm) {
        DefaultListModel dlm = (DefaultListModel) getModel();
        // contains and indexOf compare with equals. A message equal to one already listed replaces
        // it at the same position instead of being appended, so the list never gains a duplicate
        // through add.
        if (!dlm.contains(tm)) {
            dlm.addElement(tm);
        } else {
            int n = dlm.indexOf(tm);
            if (n >= 0) {
                dlm.set(n, tm);
            }
        }
    }

    public synchronized void remove(ThemeMessage tm) {
        DefaultListModel dlm = (DefaultListModel) getModel();
        // Only the first equal element is removed; an absent message leaves the list unchanged.
        dlm.removeElement(tm);
    }

    public synchronized void clear() {
        DefaultListModel dlm = (DefaultListModel) getModel();
        dlm.clear();
    }
}
