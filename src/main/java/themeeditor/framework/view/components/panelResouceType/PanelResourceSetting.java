/*
 * Shows the allowed values of the selected Setting as a vertical column of radio buttons inside
 * the theme element select panel, and picking a button writes that value back into the setting.
 * notifyChangeList rebuilds the buttons on each change of selection. It groups them so only one
 * can be on and preselects the one that matches the setting's current string. On a locale change
 * each button's label is fetched again before the superclass runs its own locale handling.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.JThemeSettingList;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.view.components.panelResouceType.model.PanelThemeElement;

public class PanelResourceSetting extends PanelThemeElement {

    /**
     * Filled by notifyChangeList with one radio button per allowed value, and scanned by
     * currentLocaleChanged for relabelling.
     */
    Box optionsBox = Box.createVerticalBox();

    public PanelResourceSetting(JTabbedPane relatedTabbed) {
        super(relatedTabbed);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    protected void jbInit() throws Exception {
        // The box goes in the centre of the select panel before the superclass finishes its own
        // setup.
        this.themeElementSelectPanel.setLayout(new BorderLayout());
        this.themeElementSelectPanel.add(optionsBox, BorderLayout.CENTER);
        super.jbInit();
    }

    public void currentLocaleChanged() {
        themeElementSelectFramePanel.setFrameTitle(Localization.get("Settings"));
        
        if (optionsBox!=null) {
            Component[] comp = optionsBox.getComponents();
            for (int i=0; i< comp.length; i++) {
                // Only the value buttons are relabelled; any other child of the box is skipped.
                if (comp[i] instanceof JRadioSettingValue) {
                    JRadioSettingValue j = (JRadioSettingValue)comp[i];
                    j.updateText();
                }
            }
        }
        
        super.currentLocaleChanged();
    }

    protected boolean hasToShowByThemePreview() {
        return false;
    }

    public void notifyChangeList() {
        // Old buttons are dropped first so that switching between settings never stacks their
        // options.
        optionsBox.removeAll();

        // A fresh group per rebuild keeps the one-selected rule limited to the current setting's
        // buttons.
        ButtonGroup optionsButtonGroup = new ButtonGroup();
        // With no setting selected the options stay empty.
        Setting setting = (Setting) getSelectedThemeElement();
        // A null setting yields an empty array, so the loop never runs and never dereferences the
        // null setting.
        String[] allowedValues = (setting == null) ? new String[0] : setting.getAllowedValues();
        for (int i = 0; i < allowedValues.length; i++) {
            JRadioSettingValue opt = new JRadioSettingValue(this, setting, allowedValues[i]);
            optionsButtonGroup.add(opt);
            this.optionsBox.add(opt);
            // For example, with allowed values {"On","Off"} and a current value of "Off", the
            // second button starts selected; if nothing matches, no button is selected.
            if (allowedValues[i].equals(setting.getAsString()))
                opt.setSelected(true);
        }
        // Lays out the newly added buttons.
        validate();
    }

    public void initJThemeElementList() {
        this.jThemeElementList = new JThemeSettingList();
        jThemeElementListPreview = new JThemeSettingList();
    }

    /**
     * A radio button tied to one allowed value of one setting, acting as its own action listener.
     */
    private static class JRadioSettingValue extends JRadioButton implements ActionListener {

        PanelResourceSetting panel;
        Setting setting;
        String value;

        private JRadioSettingValue(PanelResourceSetting panel, Setting setting, String value) {
            this.panel = panel;
            this.setting = setting;
            this.addActionListener(this);
            this.value = value;
            updateText();
            this.setOpaque(false);
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == this) {
                // Writes the chosen value into the setting; the shared ButtonGroup clears the
                // other buttons.
                setting.set(value);
                ((JRadioButton)this).setSelected(true);
            }
        }

        private void updateText() {
            // The raw value doubles as the localization key, so the label follows the current
            // locale.
            this.setText(Localization.get(this.value));
        }
    }

    public void notifyFocusGained() {
    }

    public void notifyMousePressedList() {
    }

    public void notifyStarted() {
    }
}
