/*
 * Theme-element list whose cells are drawn by ThemeColorListCellRenderer, set after the base
 * constructor has built the model.
 */
package themeeditor.components.swing;

import themeeditor.framework.doc.ThemeElement;

public class JThemeColorList extends JThemeElementList {
    public JThemeColorList() {
        super();

        setCellRenderer(new ThemeColorListCellRenderer());
    }

    public JThemeColorList(ThemeElement[] tes) {
        super(tes);

        setCellRenderer(new ThemeColorListCellRenderer());
    }
}
