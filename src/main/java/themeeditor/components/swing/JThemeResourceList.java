/*
 * Theme-element list whose cells are drawn by ThemeResourceListCellRenderer, installed after the
 * base constructor sets up model and selection.
 */
package themeeditor.components.swing;

import themeeditor.framework.doc.ThemeElement;

public class JThemeResourceList extends JThemeElementList {
    public JThemeResourceList() {
        super();

        setCellRenderer(new ThemeResourceListCellRenderer());
    }

    public JThemeResourceList(ThemeElement[] tes) {
        super(tes);

        setCellRenderer(new ThemeResourceListCellRenderer());
    }
}
