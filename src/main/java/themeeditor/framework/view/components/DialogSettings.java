/*
 * Builds a fixed-size settings dialog: a tabbed pane holding a language panel and a contrast-check
 * panel, above a row of Apply, OK and Cancel buttons. The constructor runs jbInit once. jbInit
 * registers the dialog with Localization as a listener and then calls currentLocaleChanged, so tab
 * titles and button labels start localized and follow later locale changes. OK and Apply ask each
 * panel to save its settings, and OK and Cancel hide the dialog. setVisible asks each panel to
 * refresh itself before the dialog is shown.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFlatTabbedPane;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.util.CenterWindow;

/**
 * Settings dialog with language and contrast check tabs.
 */

public class DialogSettings
    extends JDialog
    implements LocalizationEventListener, ActionListener
{
    protected JButton jButtonOk             = new JButton();
    protected JButton jButtonCancel         = new JButton();
    protected JButton jButtonApply          = new JButton();

    /**
     * jbInit adds the tabs, language first when it is present, so tab indices depend on how many
     * languages PanelLanguage reports.
     */
    protected JTabbedPane jTabbedPane       = new JFlatTabbedPane();
    protected PanelLanguage panelLanguage   = new PanelLanguage();
    protected PanelContrastCheckSetting panelContrastCheckSetting = new PanelContrastCheckSetting();

    /** Creates a new instance of DialogSettings. */
    public DialogSettings(Frame frame, boolean modal)
    {
        super(frame, modal);
        try
        {
            // An exception while building the layout is only printed, and construction still
            // completes.
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    protected void jbInit() throws Exception
    {
        getContentPane().setLayout(new BorderLayout());

        // The language tab appears only when more than one language is available; with exactly
        // one, the contrast tab sits at index 0.
        if (panelLanguage.getNumOfLanguages() > 1)
            jTabbedPane.add(panelLanguage);

        jTabbedPane.add(panelContrastCheckSetting);

        //button
        JPanel jPanelCommand = new JTransparentPanel();
        jPanelCommand.setBorder(
            BorderFactory.createEmptyBorder(5, 10, 5, 10));

        jPanelCommand.setLayout(
            new BoxLayout(jPanelCommand, BoxLayout.LINE_AXIS));
        jPanelCommand.add(jButtonApply);
        // Glue keeps Apply at the left edge and pushes OK and Cancel to the right, with a 5-pixel
        // strut between them.
        jPanelCommand.add(Box.createHorizontalGlue());
        jPanelCommand.add(jButtonOk);
        jPanelCommand.add(Box.createHorizontalStrut(5));
        jPanelCommand.add(jButtonCancel);
        getContentPane().add(jPanelCommand, BorderLayout.SOUTH);
        getContentPane().add(jTabbedPane, BorderLayout.CENTER);

        //add listener
        jButtonApply.addActionListener(this);
  	jButtonCancel.addActionListener(this);
        jButtonOk.addActionListener(this);
        Localization.addEventListener(this);
        // Called once here so tab titles and button labels start localized; it must come after the
        // tab and button setup, because it reads the tabs and sizes the buttons.
        currentLocaleChanged();

        setSize(300, 280);
        setResizable(false);
        //Recenter DialogSettings
        CenterWindow.center(this);
    }

    public void currentLocaleChanged()
    {
        // Tabs are matched by identity, not by a fixed index, because the language tab may be
        // absent.
        Component[] coms = jTabbedPane.getComponents();

        for (int i = 0; i < coms.length; i++)
        {
            if (coms[i] == panelLanguage)
                jTabbedPane.setTitleAt(i,
                    Localization.get("DialogSettings.language_tab"));
            if (coms[i] == panelContrastCheckSetting)
                jTabbedPane.setTitleAt(i,
                    Localization.get("DialogSettings.contrast_tab"));
        }

        jButtonOk.setText(Localization.get("DialogSettings.button_ok"));
        jButtonCancel.setText(Localization.get("DialogSettings.button_cancel"));
        jButtonApply.setText(Localization.get("DialogSettings.button_apply"));

        // Sizes forced for the previous locale are cleared first, so the preferred sizes below
        // reflect the new label texts.
        jButtonOk.setPreferredSize(null);
        jButtonOk.setMaximumSize(null);
        jButtonOk.setMinimumSize(null);
        jButtonCancel.setPreferredSize(null);
        jButtonCancel.setMaximumSize(null);
        jButtonCancel.setMinimumSize(null);
        jButtonApply.setPreferredSize(null);
        jButtonApply.setMaximumSize(null);
        jButtonApply.setMinimumSize(null);

        jButtonOk.validate();
        jButtonCancel.validate();
        jButtonApply.validate();
        // Width and height are each the largest over the three buttons; preferred widths of 60, 45
        // and 70 give 70 for all three.
        Dimension dim = new Dimension(
            Math.max(jButtonApply.getPreferredSize().width,
                Math.max(jButtonOk.getPreferredSize().width,
                    jButtonCancel.getPreferredSize().width)),
            Math.max(jButtonApply.getPreferredSize().height,
                Math.max(jButtonOk.getPreferredSize().height,
                    jButtonCancel.getPreferredSize().height)));
        // Setting the preferred, maximum and minimum sizes to the same value makes BoxLayout give
        // all three buttons an equal size.
        jButtonOk.setPreferredSize(dim);
        jButtonOk.setMaximumSize(dim);
        jButtonOk.setMinimumSize(dim);
        jButtonCancel.setPreferredSize(dim);
        jButtonCancel.setMaximumSize(dim);
        jButtonCancel.setMinimumSize(dim);
        jButtonApply.setPreferredSize(dim);
        jButtonApply.setMaximumSize(dim);
        jButtonApply.setMinimumSize(dim);

        setTitle(Localization.get("DialogSettings.title"));
        invalidate();
    }

    protected void saveSettings()
    {
        // Both panels save, even when the language panel was not added as a tab.
        panelLanguage.saveSettings();
        panelContrastCheckSetting.saveSettings();
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // OK saves and then hides, Apply saves and stays open, and Cancel hides without saving
        // anything.
        if (e.getSource() == jButtonOk)
        {
            saveSettings();
            this.setVisible(false);
        }
        else if (e.getSource() == jButtonApply)
        {
            saveSettings();
        }
        else if (e.getSource() == jButtonCancel)
        {
            this.setVisible(false);
        }
    }

    /* (non-Javadoc)
     * @see java.awt.Dialog#setVisible(boolean)
     */
    public void setVisible(boolean b)
    {
        // Each panel's doShow runs every time the dialog is made visible, never when it is hidden,
        // and before it shows, since showing a modal dialog returns only once it is hidden.
        if (b)
        {
            panelContrastCheckSetting.doShow();
            panelLanguage.doShow();
        }
        super.setVisible(b);
    }

    public static void main(String[] args)
    {
        // Opens the dialog modally with no owner frame; this call blocks until the dialog is
        // hidden.
        DialogSettings ds = new DialogSettings(null, true);
        ds.setVisible(true);
    }
}
