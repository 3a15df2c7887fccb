/*
 * Radio button tied to one MobileGroup, labelled with the group's localized name in an 11-point
 * plain font. It is non-opaque and reports its parent's background. It loads the group's model
 * icons on the first getIcons call and caches them.
 */
package themeeditor.framework.view.components;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

import themeeditor.Resource.Localization;
import themeeditor.ThemeEditor;
import themeeditor.framework.doc.MobileGroup;

/**
 * Link to a mobile group.
 */

class ThemeEditorJRadioButton extends JRadioButton
{
/*
 * Fields
 |-----------------------------------------------------------------------------------------------------------
 */

    private MobileGroup mobileGroup;

    /**
     * Stays null until the first getIcons call, then holds one slot per model icon reference.
     */
    private Icon[] icons;

/*
 * Constructors
 |-----------------------------------------------------------------------------------------------------------
 */

    public ThemeEditorJRadioButton(MobileGroup mobileGroup) {
        this.mobileGroup = mobileGroup;
        setText(Localization.get(mobileGroup.getName()));
        setFont(getFont().deriveFont(Font.PLAIN, 11.0F));
        setOpaque(false);
    }

/*
 * Public instance methods
 |-----------------------------------------------------------------------------------------------------------
 */

    public Color getBackground() {
        // Uses the parent's background while attached, so the button matches its container, and
        // its own background otherwise.
        Color c = super.getBackground();
        if(getParent() != null)
            c = getParent().getBackground();
        return c;
    }

    public MobileGroup getMobileGroup() {
        return mobileGroup;
    }

    public Icon[] getIcons() {
        // Built only once; a reference that fails to load is printed and its slot left null, so
        // callers must accept null entries.
        if(icons == null) {
            String[] refs = mobileGroup.getModelIcons();
            icons = new Icon[refs.length];
            for(int i = 0; i < refs.length; i++) {
                try {
                    icons[i] = new ImageIcon(ThemeEditor.getReferenceAsURL(refs[i]));
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return icons;
    }

    public String getDescription() {
        return Localization.get(mobileGroup.getDescription());
    }

}
