/*
 * Theme-element list whose cells use the general ThemeElementListCellRenderer, set after the base
 * constructor builds the model.
 */
package themeeditor.components.swing;

import themeeditor.framework.doc.ThemeElement;

public class JThemeSettingList extends JThemeElementList {
    public JThemeSettingList() {
        super();

        setCellRenderer(new ThemeElementListCellRenderer());
    }

    public JThemeSettingList(ThemeElement[] tes) {
        super(tes);

        setCellRenderer(new ThemeElementListCellRenderer());
    }
}
