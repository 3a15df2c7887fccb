/*
 * Single-selection list of theme elements backed by a ThemeElementListModel. setThemeElements
 * swaps in a whole new model, and getThemeElements casts the current model back to that type, so
 * it needs a model set through this class. Selection is read and written by element value, and a
 * selected element is scrolled into view.
 */
package themeeditor.components.swing;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import themeeditor.framework.doc.ThemeElement;

public class JThemeElementList extends JList {
    public JThemeElementList() {
        super();
        init();
    }

    public JThemeElementList(ThemeElement[] tes) {
        super();
        setThemeElements(tes);
        init();
    }

    protected void init() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoscrolls(true);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    public void setThemeElements(ThemeElement[] tes) {
        setModel(new ThemeElementListModel(tes));
    }

    public ThemeElement[] getThemeElements() {
        return ((ThemeElementListModel) getModel()).getThemeElements();
    }

    public void setSelected(ThemeElement te) {
        setSelectedValue(te, true);
    }

    public ThemeElement getSelected() {
        return (ThemeElement) getSelectedValue();
    }
}
