package themeeditor.framework.view.components;

import javax.swing.JMenuItem;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.ThemeElement;

/**
 * Menu item which holds a theme element, labelled with its localized key.
 */

public class JMenuItemSFI
    extends JMenuItem
{
    protected ThemeElement ref;

    public JMenuItemSFI(ThemeElement ref) {
        // The label is the localized text of the element's key and is set once; ref must not be
        // null.
        super(Localization.get(ref.getKey()));

        this.ref = ref;
    }

    public ThemeElement getThemeElement()
    {
        return ref;
    }
}
