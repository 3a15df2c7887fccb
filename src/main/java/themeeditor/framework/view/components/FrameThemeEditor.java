/*
 * Builds the application's main window: a menu bar, toolbar and banner on top, a vertical split
 * pane with the theme editing panel above the contrast check panel, and a status bar below. Menu
 * items and toolbar buttons reach the *_actionPerformed handlers, either through adapter objects
 * or through inline listeners, and those handlers run private workflows that create, open, close,
 * save, revert, import and export themes through the static Doc facade. The edited theme is held
 * in the theme field; linkView and unlinkView attach the status bar, editor panel and contrast
 * panel to it and detach them again, while openMobileModel and closeMobileModel switch the enabled
 * state of the actions. The frame is a lazily created singleton that registers itself with the
 * undo manager and the localization service, and it reacts to theme events to keep the undo, redo
 * and export actions current.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.Resource.Resource;
import themeeditor.ThemeEditor;
import themeeditor.components.ImagePool;
import themeeditor.components.Storage;
import themeeditor.components.svg.SVGManager;
import themeeditor.components.util.CenterWindow;
import themeeditor.components.util.Debug;
import themeeditor.framework.Doc;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.MobileModel;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.ThemeMessageListener;
import themeeditor.framework.doc.UndoListener;
import themeeditor.framework.doc.UndoManager;
import themeeditor.framework.exception.TEIOException;
import themeeditor.framework.view.MainFrame_AboutBox;
import themeeditor.framework.view.qualcomm.export.FrameQualcommViewer;

/**
 * Only one frame is meant to exist: the constructor is private, getFrameThemeEditor creates the
 * frame on first use, and the constructor stores itself in the static frameThemeEditor field
 * before jbInit runs. Field initializers run before the constructor body, so components created
 * there cannot reach the frame through that field.
 */
public class FrameThemeEditor
  extends JFrame
  implements ControlInterface, ThemeEventListener, UndoListener, LocalizationEventListener,
  ThemeMessageListener
  {
    /** Application icon */
    ImageIcon icon = Resource.imageIconSmallThemeEditor;

    /** Settings dialog */
    DialogSettings dialogSettings = new DialogSettings (this, true);

    /** Dialog for chosing new mobile model */
    DialogMobileModelChoose dialogMobileModelChoose = new DialogMobileModelChoose (this, "New theme", true);

    /** FileChooser used for opening or saving themes */
    JFileChooser jFileChooser = new JFileChooser ();

    /** Theme filters */
    private static FileFilter SDTFilter = new FileFilter ()
    {
      // File extensions accepted by the theme filter, compared without case after a dot is
      // prepended.
      public final static String TYPE_1 = "sdt";
      public final static String TYPE_2 = "sdq";

      public boolean accept (File f)
      {
        // Directories always pass so the chooser can still navigate; files pass when the
        // lowercased absolute path ends in ".sdt" or ".sdq", so "Blue.SDQ" is accepted as well.
        return f.isDirectory() ||
          ((f.getAbsolutePath().toLowerCase().endsWith ("." + TYPE_1) ||
            f.getAbsolutePath().toLowerCase().endsWith ("." + TYPE_2)?true:false));
      }

      public String getDescription()
      {
        return "theme (.sdt, .sdq)";
      }
    };

    /** Color Scheme Filters */
    private static FileFilter ColFilter = new FileFilter ()
    {
      // The single color scheme extension; importColorScheme and exportColorScheme append ".col"
      // themselves when it is missing.
      public final static String TYPE = "col";

      public boolean accept (File f)
      {
        // Directories are accepted so the user can browse into folders while only color scheme
        // files are listed.
        if (f.isDirectory())
        {
          return true;
        }
        // Lowercasing the path first makes "SCHEME.COL" match as well as "scheme.col".
        return f.getAbsolutePath().toLowerCase().endsWith ("." + TYPE);
      }

      public String getDescription()
      {
        return "color scheme (.col)";
      }
    };

    /** SDT Filters */
    private static FileFilter qualcommFilter = new FileFilter ()
    {
      // Unlike the theme filter, this one used for the viewer export lists only the first theme
      // extension.
      public final static String TYPE_1 = "sdt";

      public boolean accept (File f)
      {
        // Same rule as the theme filter, limited to one extension: any directory, or any file
        // whose lowercased path ends in ".sdt".
        return f.isDirectory() ||
          ((f.getAbsolutePath().toLowerCase().endsWith ("." + TYPE_1)?true:false));
      }

      public String getDescription()
      {
        return "theme (.sdt)";
      }
    };

    /** Model group display in the banner */
    JPanel modelGroupPanel = new JPanel();
    JLabel modelGroupName = new JLabel();
    JLabel modelGroupIcon = new JLabel();
    /**
     * Status bar along the bottom; it is bound to the theme in linkView and released in
     * unlinkView.
     */
    PanelStatusBar jStatusBarPanel = new PanelStatusBar ();
    /**
     * Shared editor panel obtained from its own static accessor; across this class its visibility
     * also serves as the test for whether a theme is currently open.
     */
    PanelThemeEditor panelThemeEditor = PanelThemeEditor.getPanelThemeEditor ();
    JMenuBar jMenuBar = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuItemFile_New = new JMenuItem();
    JMenuItem jMenuItemFile_Exit = new JMenuItem();
    JMenu jMenuEdit = new JMenu();
    JMenuItem jMenuItemEdit_Undo = new JMenuItem();
    JMenuItem jMenuItemEdit_Redo = new JMenuItem();
    JMenuItem jMenuItemEdit_Preferences = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    JMenuItem jMenuItemHelp_HelpTopics = new JMenuItem();
    JMenuItem jMenuItemHelp_About = new JMenuItem();
    /**
     * Splash window shown by the create worker while a new theme is being built, and hidden on
     * every path of that worker.
     */
    WindowLogoLoad windowLogoLoad = new WindowLogoLoad (this);
    /**
     * Theme currently bound to the view, set by createNewTheme's worker or setEditingTheme.
     * closeTheme leaves it set, so the unlinkView call that follows can still detach the error
     * listener from it.
     */
    private Theme theme;
    int LookAndFeel = -1;
    JMenuItem jMenuItemFile_Open = new JMenuItem();
    JMenuItem jMenuItemFile_Save = new JMenuItem();
    JMenuItem jMenuItemFile_SaveAs = new JMenuItem();
    JMenuItem jMenuItemFile_Export_SCS = new JMenuItem();
    JMenuItem jMenuItemFile_Revert = new JMenuItem();
    JMenuItem jMenuItemFile_SearchFile = new JMenuItem();
    JMenuItem jMenuItemFile_Close = new JMenuItem();
    JMenuItem jMenuItemFile_ImportColorScheme = new JMenuItem();
    JMenuItem jMenuItemQualcomm_Export = new JMenuItem();
    /**
     * Toolbar placed below the menu bar in jMenuesPanel; its buttons mirror the File and Edit menu
     * items.
     */
    JToolBar jToolBar = new JToolBar();
    JButton jButtonRevert = new JButton();
    JButton jButtonClose = new JButton();
    JButton jButtonSave = new JButton();
    JButton jButtonSearchFile = new JButton();
    JButton jButtonNew = new JButton();
    JButton jButtonOpen = new JButton();
    JButton jButtonUndo = new JButton();
    JButton jButtonRedo = new JButton();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jMenuesPanel = new JPanel();
    JPanel jSiemensBarPanel = new JPanel();
    JLabel jIconSiemens = new JLabel();
    /**
     * The top half holds the editor panel and the bottom half the contrast check; its divider
     * position is kept in range by this_componentResized.
     */
    JSplitPane jMainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    /**
     * Contrast check panel created with this frame; runContrastCheck is triggered by the contrast
     * toolbar button.
     */
    PanelContrastCheck panelContrastCheck = new PanelContrastCheck(this);
    JButton jButtonContrast = new JButton();
    /**
     * Search dialog; it is fetched again from SearchFiles.getInstance each time the search action
     * runs.
     */
    private static SearchFiles searchFiles = null;
    /**
     * File most recently passed to openTheme(File), assigned before the open worker starts so
     * getFileOpen returns it while that worker runs.
     */
    private File fileOpen;

    /**
     * Shows the split pane only; the editor panel's own visibility, which marks an open theme, is
     * left as it is.
     */
    public void setTabContent()
    {
      jMainSplitPane.setVisible(true);
    }

    /**
     * A failure while building the UI is only printed, so getFrameThemeEditor still returns the
     * frame, even if jbInit ended early.
     */
    private FrameThemeEditor ()
    {
      frameThemeEditor = this;

      try
      {
      	jbInit();
      }
      catch (Exception exception)
      {
	      exception.printStackTrace();
      }
    }

    private void jbInit()
        throws Exception
      {
          // Closing the window does nothing by itself; the window adapter leads to
          // closeThemeEditor, which can refuse to exit when the user cancels saving.
          setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);
          // Files dropped onto the frame are handled by the drop target listener created with this
          // frame; actionDropTheme opens such a file through the same path as the Open command.
          setDropTarget (new FrameThemeEditor_DropTargetListener(this));
          setIconImage (icon.getImage());
          getContentPane().setBackground(Color.lightGray);
          setEnabled (true);
          setTitle ("mobile theme editor");
          this.addWindowListener(new FrameThemeEditor_this_windowAdapter(this));
          // One component adapter instance serves both the frame and the split pane, so resizing
          // either one reaches the same handler.
          FrameThemeEditor_this_componentAdapter frameThemeEditor_this_componentAdapter = new FrameThemeEditor_this_componentAdapter(this);
          this.addComponentListener(frameThemeEditor_this_componentAdapter);
          jMainSplitPane.addComponentListener(frameThemeEditor_this_componentAdapter);
          // Any property change on the split pane, divider moves included, re-runs the clamp in
          // this_componentResized. The clamp yields the same value when applied to its own result,
          // and a property change with an unchanged value is not fired, so the loop stops after at
          // most one extra call.
          jMainSplitPane.addPropertyChangeListener(new PropertyChangeListener()
            {
              public void propertyChange(PropertyChangeEvent e)
              {
                  this_componentResized ();
              }
            });
          jMenuFile.setOpaque(true);
          jMenuItemFile_New.setIcon (Resource.imageIconNew);
          jMenuItemFile_New.addActionListener(new FrameThemeEditor_jMenuItemFile_New_actionAdapter(this));
          // Ctrl+N for New; the Open, Save and Close items below get Ctrl+O, Ctrl+S and Ctrl+F4 in
          // the same way, and Undo and Redo get Ctrl+Z and Ctrl+Y.
          jMenuItemFile_New.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.Event.CTRL_MASK, false));
          jMenuItemFile_Exit.addActionListener(new FrameThemeEditor_jMenuItemFile_Exit_actionAdapter(this));
          jMenuEdit.setVisible(true);
          jMenuEdit.setOpaque(true);
          jMenuItemEdit_Undo.setIcon (Resource.imageIconUndo);
          jMenuItemEdit_Redo.setIcon (Resource.imageIconRedo);
          // Undo and Redo start disabled; only undoEvent enables them, based on the undo manager's
          // state.
          jMenuItemEdit_Undo.setEnabled(false);
          jMenuItemEdit_Redo.setEnabled(false);
          // The Undo and Redo menu items and toolbar buttons all share one adapter type; undoEvent
          // makes sure that at most one of the two actions is enabled at a time.
          jMenuItemEdit_Undo.addActionListener(new FrameThemeEditor_jButtonUndo_actionAdapter(this));
          jMenuItemEdit_Undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, java.awt.Event.CTRL_MASK, false));
          jMenuItemEdit_Redo.addActionListener(new FrameThemeEditor_jButtonUndo_actionAdapter(this));
          jMenuItemEdit_Redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, java.awt.Event.CTRL_MASK, false));
          jMenuItemEdit_Preferences.addActionListener(new FrameThemeEditor_jMenuItemOption_Preferences_actionAdapter(this));
          jMenuItemHelp_HelpTopics.setVisible(true);
          jMenuItemHelp_HelpTopics.addActionListener(new FrameThemeEditor_jMenuItemHelp_HelpTopics_actionAdapter(this));
          jMenuItemHelp_About.addActionListener(new FrameThemeEditor_jMenuItemHelp_About_actionAdapter(this));
          jMenuItemFile_Open.addActionListener(new FrameThemeEditor_jMenuItemFile_Open_actionAdapter(this));
          jMenuItemFile_Open.setIcon (Resource.imageIconOpen);
          jMenuItemFile_Open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, java.awt.Event.CTRL_MASK, false));
          jMenuItemFile_Save.addActionListener(new FrameThemeEditor_jMenuItemFile_Save_actionAdapter(this));
          jMenuItemFile_Save.setIcon (Resource.imageIconSave);
          jMenuItemFile_Save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.Event.CTRL_MASK, false));
          jMenuItemFile_SaveAs.addActionListener(new FrameThemeEditor_jMenuItemFile_SaveAs_actionAdapter(this));
          jMenuItemFile_SaveAs.setIcon (Resource.imageIconSaveAs);
          jMenuItemFile_Export_SCS.addActionListener(new FrameThemeEditor_jMenuItemFile_Export_SCS_actionAdapter(this));
          jMenuItemFile_Revert.setIcon (Resource.imageIconRevert);
          jMenuItemFile_Revert.addActionListener(new FrameThemeEditor_jMenuItemFile_Revert_actionAdapter(this));
          jMenuItemFile_SearchFile.addActionListener(new FrameThemeEditor_jMenuItemFile_SearchFile_actionAdapter(this));
          jMenuItemFile_SearchFile.setIcon (Resource.imageIconSearchFile);
          jMenuItemFile_Close.setIcon (Resource.imageIconClose);
          jMenuItemFile_Close.addActionListener(new FrameThemeEditor_jMenuItemFile_Close_actionAdapter(this));
          jMenuItemFile_Close.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, java.awt.Event.CTRL_MASK, false));
          jMenuItemFile_ImportColorScheme.addActionListener(new FrameThemeEditor_jMenuItemFile_ImportColorScheme_actionAdapter(this));
          jMenuItemQualcomm_Export.setIcon (Resource.imageIconQualcomm);
          jMenuItemQualcomm_Export.addActionListener(new FrameThemeEditor_jMenuItemQualcomm_Export_actionAdapter(this));
          // The revert toolbar button stays hidden, so reverting is reached only through the File
          // menu item.
          jButtonRevert.setVisible(false);
          jButtonRevert.setIcon (Resource.imageIconRevert);
          jButtonClose.setIcon (Resource.imageIconClose);
          jButtonSave.setIcon (Resource.imageIconSave);
          jButtonSearchFile.setIcon (Resource.imageIconSearchFile);

          jButtonNew.setIcon (Resource.imageIconNew);
          jButtonNew.setOpaque(false);
          jButtonOpen.setIcon (Resource.imageIconOpen);
          jButtonOpen.setOpaque(false);
          jMenuesPanel.setLayout(new BorderLayout());
          jIconSiemens.setIcon (Resource.imageIconSiemens);
          jSiemensBarPanel.setBackground(Color.white);
          jSiemensBarPanel.setLayout(new BorderLayout());
          // The editor panel and split pane start hidden; setViewMode and openMobileModel show
          // them once a theme is loaded, and the editor panel's visibility then signals an open
          // theme.
          panelThemeEditor.setVisible(false);
          jMainSplitPane.setVisible(false);
          jButtonContrast.setIcon (Resource.imageIconColorContrast);
          jButtonContrast.addActionListener(new FrameThemeEditor_jButtonContrast_actionAdapter(this));

          jButtonUndo.setIcon (Resource.imageIconUndo);
          jButtonUndo.setEnabled(false);
          jButtonUndo.addActionListener(new FrameThemeEditor_jButtonUndo_actionAdapter(this));
          jButtonRedo.setIcon (Resource.imageIconRedo);
          jButtonRedo.setEnabled(false);
          jButtonRedo.addActionListener(new FrameThemeEditor_jButtonUndo_actionAdapter(this));

          // A horizontal BoxLayout lays the buttons out left to right; the glue added last takes
          // up the rest of the width so the buttons stay on the left.
          jToolBar.setLayout(new BoxLayout(jToolBar, BoxLayout.LINE_AXIS));
          jToolBar.setBorder(null);
          jToolBar.setOpaque(false);
          jToolBar.setBorderPainted(false);
          jToolBar.setFloatable(false);
          jToolBar.setRollover(true);

          jToolBar.add(jButtonNew);
          jToolBar.add(jButtonOpen);
          jToolBar.add(jButtonClose);
          jToolBar.add(jButtonSave);
          jToolBar.add(jButtonRevert, null);
          jToolBar.add(jButtonUndo);
          jToolBar.add(jButtonRedo);
          jToolBar.add(jButtonContrast);
          jToolBar.add(jButtonSearchFile);
          // Horizontal glue after the last button absorbs spare width.
          jToolBar.add(Box.createHorizontalGlue());

          getContentPane().add(jMainSplitPane, BorderLayout.CENTER);
          jMainSplitPane.setTopComponent(panelThemeEditor);
          jMainSplitPane.setBottomComponent(panelContrastCheck);
          // With continuous layout off, the panes are laid out again only when a divider drag
          // ends, and not on every mouse move.
          jMainSplitPane.setContinuousLayout(false);
          jMenuesPanel.add(jMenuBar, BorderLayout.CENTER);
          jMenuesPanel.add(jSiemensBarPanel, BorderLayout.NORTH);
          jSiemensBarPanel.add(jIconSiemens, BorderLayout.WEST);
          jSiemensBarPanel.add(modelGroupPanel, BorderLayout.EAST);
          modelGroupPanel.setOpaque(false);
          modelGroupPanel.setLayout(new BoxLayout(modelGroupPanel, BoxLayout.LINE_AXIS));
          modelGroupIcon.setSize(-1, 30);
          modelGroupIcon.setText(" ");
          // The model group name is shown in bold in the banner to the right of the logo.
          modelGroupName.setFont(modelGroupName.getFont().deriveFont(Font.BOLD));
          modelGroupPanel.add (modelGroupName);
          modelGroupPanel.add (Box.createHorizontalStrut(10));
          modelGroupPanel.add(modelGroupIcon);
          modelGroupPanel.add (Box.createHorizontalStrut(1));
          // The banner keeps a fixed height of 40 pixels: preferred, minimum and maximum heights
          // are all 40, and only its width may grow.
          jSiemensBarPanel.setBorder(BorderFactory.createEmptyBorder (5, 15, 5, 5));
          jSiemensBarPanel.setPreferredSize(new Dimension (100, 40));
          jSiemensBarPanel.setMaximumSize(new Dimension (Integer.MAX_VALUE, 40));
          jSiemensBarPanel.setMinimumSize(new Dimension (100, 40));
          getContentPane().add(jStatusBarPanel, BorderLayout.SOUTH);
          getContentPane().add(jMenuesPanel, BorderLayout.NORTH);
          jMenuBar.add(jMenuFile);
          jMenuBar.add(jMenuEdit);
          jMenuBar.add(jMenuHelp);
          jMenuFile.add(jMenuItemFile_New);
          jMenuFile.add(jMenuItemFile_Open);
          jMenuFile.add(jMenuItemFile_Close);
          jMenuFile.add(jMenuItemFile_Save);
          jMenuFile.add(jMenuItemFile_SaveAs);
          jMenuFile.addSeparator();
          jMenuFile.add(jMenuItemFile_Revert);
          jMenuFile.addSeparator();
          jMenuFile.add(jMenuItemFile_ImportColorScheme);
          jMenuFile.add(jMenuItemFile_Export_SCS);
          jMenuFile.addSeparator();
          jMenuFile.add(jMenuItemQualcomm_Export);
          jMenuFile.addSeparator();
          jMenuFile.add(jMenuItemFile_SearchFile);
          jMenuFile.addSeparator();
          jMenuFile.add(jMenuItemFile_Exit);
          jMenuEdit.add(jMenuItemEdit_Undo);
          jMenuEdit.add(jMenuItemEdit_Redo);
          jMenuEdit.addSeparator();
          jMenuEdit.add(jMenuItemEdit_Preferences);
          jMenuHelp.add(jMenuItemHelp_HelpTopics);
          jMenuHelp.addSeparator();
          jMenuHelp.add(jMenuItemHelp_About);

          // Add the FrameThemeEditor as listener for undo
          UndoManager.getInstance().addUndoListener(this);
          // Add the FrameThemeEditor as listener for the Localization
          Localization.addEventListener(this);
          // Initialize the locale strings
          currentLocaleChanged();
          // Puts all actions into the no-theme state at startup; the unlinkView call inside runs
          // while theme is still null, which its try/catch around the error listener removal
          // absorbs.
          closeMobileModel();

          // Add the toolbar below the menu bar
          jMenuesPanel.add(jToolBar,BorderLayout.SOUTH);

          // The toolbar buttons call the same handler methods as the menu items directly, so both
          // routes run one code path.
          jButtonNew.addActionListener (
              new ActionListener () {
                public void actionPerformed (ActionEvent e) {
                  jMenuItemFile_New_actionPerformed(e);
                }
              });

          jButtonClose.addActionListener (
              new ActionListener () {
                public void actionPerformed (ActionEvent e) {
                  jMenuItemFile_Close_actionPerformed(e);
                }
              });

          jButtonSave.addActionListener (
              new ActionListener () {
                public void actionPerformed (ActionEvent e) {
                  jMenuItemFile_Save_actionPerformed(e);
                }
              });
          jButtonOpen.addActionListener (
              new ActionListener () {
                public void actionPerformed (ActionEvent e) {
                  jMenuItemFile_Open_actionPerformed(e);
                }
              });
          jButtonSearchFile.addActionListener(new ActionListener()
            {
              public void actionPerformed (ActionEvent e)
              {
                jMenuItemFile_SearchFile_actionPerformed(e);
              }
            });
      }

    /**
     * Initializes the locale strings. Gets called during the start of the application
     * and everytime someone changes the current language.
     */
    public void currentLocaleChanged ()
    {
      // Each text and tooltip is looked up by a key built from the component's field name, so a
      // renamed key has to be renamed in the localization resources as well.
      jMenuFile.setText (Localization.get ("jMenuFile.text"));
      // Menu mnemonics are fixed letters and are not taken from the localization, so they stay the
      // same in every language.
      jMenuFile.setMnemonic ('F');
      jMenuFile.setToolTipText (Localization.get ("jMenuFile.tooltip"));
      jMenuItemFile_New.setText (Localization.get ("jMenuItemFile_New.text"));
      jMenuItemFile_New.setToolTipText (Localization.get ("jMenuItemFile_New.tooltip"));
      jMenuItemFile_Exit.setText (Localization.get ("jMenuItemFile_Exit.text"));
      jMenuItemFile_Exit.setToolTipText (Localization.get ("jMenuItemFile_Exit.tooltip"));
      jMenuItemFile_Open.setText (Localization.get ("jMenuItemFile_Open.text"));
      jMenuItemFile_Open.setToolTipText (Localization.get ("jMenuItemFile_Open.tooltip"));
      jMenuItemFile_Save.setText (Localization.get ("jMenuItemFile_Save.text"));
      jMenuItemFile_Save.setToolTipText (Localization.get ("jMenuItemFile_Save.tooltip"));
      jMenuItemFile_SaveAs.setText (Localization.get ("jMenuItemFile_SaveAs.text"));
      jMenuItemFile_SaveAs.setToolTipText (Localization.get ("jMenuItemFile_SaveAs.tooltip"));
      jMenuItemFile_Export_SCS.setText (Localization.get ("jMenuItemFile_Export_SCS.text"));
      jMenuItemFile_Export_SCS.setToolTipText (Localization.get ("jMenuItemFile_Export_SCS.tooltip"));
      jMenuItemFile_Revert.setText (Localization.get ("jMenuItemFile_Revert.text"));
      jMenuItemFile_Revert.setToolTipText (Localization.get ("jMenuItemFile_Revert.tooltip"));
      jMenuItemFile_Close.setText (Localization.get ("jMenuItemFile_Close.text"));
      jMenuItemFile_Close.setToolTipText (Localization.get ("jMenuItemFile_Close.tooltip"));
      jMenuItemFile_ImportColorScheme.setText (Localization.get ("jMenuItemFile_ImportColorScheme.text"));
      jMenuItemFile_ImportColorScheme.setToolTipText (Localization.get ("jMenuItemFile_ImportColorScheme.tooltip"));
      jMenuItemFile_SearchFile.setText (Localization.get ("jMenuItemFile_SearchFile.text"));
      jMenuItemFile_SearchFile.setToolTipText (Localization.get ("jMenuItemFile_SearchFile.tooltip"));
      jMenuItemQualcomm_Export.setText (Localization.get ("jMenuItemQualcomm_Export.text"));
      jMenuItemQualcomm_Export.setToolTipText (Localization.get ("jMenuItemQualcomm_Export.tooltip"));
      jMenuEdit.setText (Localization.get ("jMenuEdit.text"));
      jMenuEdit.setMnemonic ('E');
      jMenuEdit.setToolTipText (Localization.get ("jMenuEdit.tooltip"));
      // Undo and Redo are both given the same mnemonic code, passed as a plain int rather than a
      // char.
      jMenuItemEdit_Redo.setMnemonic (218);
      jMenuItemEdit_Redo.setText (Localization.get ("jMenuItemEdit_Redo.text"));
      jMenuItemEdit_Redo.setToolTipText (Localization.get ("jMenuItemEdit_Redo.tooltip"));
      jMenuItemEdit_Undo.setMnemonic (218);
      jMenuItemEdit_Undo.setText (Localization.get ("jMenuItemEdit_Undo.text"));
      jMenuItemEdit_Undo.setToolTipText (Localization.get ("jMenuItemEdit_Undo.tooltip"));
      // The Preferences item sits in the Edit menu but still reads the
      // "jMenuItemOption_Preferences" keys.
      jMenuItemEdit_Preferences.setText (Localization.get ("jMenuItemOption_Preferences.text"));
      jMenuItemEdit_Preferences.setToolTipText (Localization.get ("jMenuItemOption_Preferences.tooltip"));
      jMenuHelp.setText (Localization.get ("jMenuHelp.text"));
      jMenuHelp.setMnemonic ('H');
      jMenuHelp.setToolTipText (Localization.get ("jMenuHelp.tooltip"));
      jMenuItemHelp_HelpTopics.setText (Localization.get ("jMenuItemHelp_HelpTopics.text"));
      jMenuItemHelp_HelpTopics.setToolTipText (Localization.get ("jMenuItemHelp_HelpTopics.tooltip"));
      jMenuItemHelp_About.setText (Localization.get ("jMenuItemHelp_About.text"));
      jMenuItemHelp_About.setToolTipText (Localization.get ("jMenuItemHelp_About.tooltip"));

      jButtonRevert.setToolTipText (Localization.get ("jButtonRevert.tooltip"));
      jButtonClose.setToolTipText (Localization.get ("jButtonClose.tooltip"));
      jButtonSave.setToolTipText (Localization.get ("jButtonSave.tooltip"));
      jButtonSearchFile.setToolTipText (Localization.get ("jButtonSearchFile.tooltip"));
      jButtonNew.setToolTipText (Localization.get ("jButtonNew.tooltip"));
      jButtonOpen.setToolTipText (Localization.get ("jButtonOpen.tooltip"));
      jButtonContrast.setToolTipText (Localization.get ("jButtonContrast.tooltip"));
      jButtonUndo.setToolTipText (Localization.get ("jButtonUndo.tooltip"));
      jButtonRedo.setToolTipText (Localization.get ("jButtonRedo.tooltip"));

      // The new-theme dialog was created with a fixed title; here it is replaced with the
      // localized one.
      dialogMobileModelChoose.setTitle (Localization.get ("dialogMobileModelChoose.title"));
      // The group name is relabelled only while a theme is bound, because its name is the lookup
      // key; without a theme the banner text stays as unlinkView left it.
      if (theme != null)
      {
        modelGroupName.setText (Localization.get (getEditingTheme().getMobileGroup().getName()));
      }

      // Set the locales for all file choosers
      jFileChooser.setLocale (Locale.getDefault());

      // Make sure the locale is propagated to all children and their children
      setLocale (Locale.getDefault());

      // Localized strings change the preferred widths of components, so the layout is recomputed
      // and repainted.
      validate();
      repaint();
    }//currentLocaleChanged

    private boolean askSave()
    {
      // Returns true when the caller may go on, false to abort. Dismissing the dialog without a
      // button is the same as Cancel.
      boolean back = true;

      // If the dialog or the save throws, the error is shown and back keeps its initial true, so
      // the caller goes on.
      try
      {
                  // Ask for saving the theme
                  switch (JOptionPane.showConfirmDialog (
                      this,
                      Localization.get ("saveConfirmation.text"),
                      Localization.get ("saveConfirmation.title"),
                      JOptionPane.YES_NO_CANCEL_OPTION,
                      JOptionPane.QUESTION_MESSAGE))
                  {
                    // Yes saves, and the caller may go on only when saveTheme reports success; a
                    // cancelled Save As dialog therefore aborts the caller.
                    case JOptionPane.YES_OPTION:
                      // Do not close if the user cancels the save process
                      back = saveTheme ();
                      break;

                    case JOptionPane.NO_OPTION:
                      // Continue without saving
                      back = true;
                      break;

                    // Both Cancel and closing the dialog map to false, so the caller leaves the
                    // current theme untouched.
                    case JOptionPane.CANCEL_OPTION:
                    case JOptionPane.CLOSED_OPTION:
                      back = false;
                      break;
                  }

      }
      catch (Exception e)
      {
        UIUtils.showErrorMessage (
            this,
            e);
      }

      return back;
    }


    private void createNewTheme ()
    {
      // Ask for saving the modal when the User opened a file and modified something
      if (panelThemeEditor.isVisible() && Doc.isThemeDirty())
      {
        // askSave catches its own exceptions, so this handler only covers something thrown around
        // it; a false answer ends creation.
        try
        {
          if (!askSave())
          {
           return;
          }
        }
        catch (Exception e)
        {
          //if save throw exception, continue creating new Theme
        }
      }

      // Ask for mobile model to use (and mobile model variant)
      SwingUtilities.updateComponentTreeUI(dialogMobileModelChoose);
      dialogMobileModelChoose.setSize(new Dimension(415, 380));
      CenterWindow.center(this, dialogMobileModelChoose);
      // The worker thread started below reads isSelected() only after show() has returned.
      dialogMobileModelChoose.show();
      // New and Open are disabled while the worker runs; they are enabled again when the dialog
      // was cancelled, when closing the current theme is refused, or through openMobileModel after
      // a successful creation.
      this.jMenuItemFile_New.setEnabled(false);
      this.jMenuItemFile_Open.setEnabled(false);

      // The creation work runs on a separate thread and not on the event dispatch thread, so the
      // splash window can be shown while Doc builds the theme.
      Thread createNewThemeThread = new Thread ()
      {
        public void run()
        {
          // An unselected dialog means the user cancelled, handled by the else branch.
          if (dialogMobileModelChoose.isSelected())
          {
            // Close the current theme
            if (panelThemeEditor.isVisible())
              if (!closeTheme (true))
              {
                jMenuItemFile_New.setEnabled(true);
                jMenuItemFile_Open.setEnabled(true);
                return;
              }
            windowLogoLoad.show();

            try
            {
              // Create the new theme
              long startTime = System.currentTimeMillis();
              Debug.println ("xxxxxxx Start Create new Theme xxxxxxxx ");
              long initStartTime = System.currentTimeMillis();
              Debug.println ("| Start Create new Theme in Doc");
              // The field is assigned before the view calls that follow, because openMobileModel
              // reads theme's mobile family and error count.
              theme = Doc.create(dialogMobileModelChoose.getMobileGroup());
              Debug.println ("| Finish Create new Theme in Doc (" + (System.currentTimeMillis() - initStartTime) / 1000.0 + "s)");
              // Link the newly created theme to the view
              linkView (theme);
              // Set the correct mode in the view
              setViewMode (true);
              setEditMode (true);
              // Activate all needed components for the mobile to edit
              openMobileModel();
              // Say goodbye
              Debug.println ("xxxxxxx Finish Create new Theme xxxxxxx (" + (System.currentTimeMillis() - startTime) / 1000.0 + "s)");
            }
            catch (Exception ex1)
            {
              // On failure the splash is hidden before the error dialog so the dialog is not
              // covered; the second hide below does nothing in that case.
              windowLogoLoad.setVisible(false);
              ex1.printStackTrace();
              UIUtils.showErrorMessage (null, ex1);
            }

            windowLogoLoad.setVisible(false);
            // After creation the divider is placed at a fixed offset from the top of the split
            // pane; openMobileModel sets the same value.
            jMainSplitPane.setDividerLocation(337);
          }
          else
          {
            jMenuItemFile_New.setEnabled(true);
            jMenuItemFile_Open.setEnabled(true);
            windowLogoLoad.setVisible(false);
          }
        }
      };

        createNewThemeThread.start();
    }

      private boolean openTheme (File openfile)
      {
        // A theme that is already open has to close first, without force, which may prompt the
        // user; a refusal returns false and opens nothing.
        boolean result = true;
        if (panelThemeEditor.isVisible())
        {
          result = closeTheme (false);
        }
        if (result)
        {
          fileOpen = openfile;
          // The open worker is constructed with this frame; this method does not re-enable New and
          // Open, which were disabled just below.
          OpenThemeThread openThemeThread = new OpenThemeThread(this);
          jMenuItemFile_New.setEnabled(false);
          jMenuItemFile_Open.setEnabled(false);
          openThemeThread.start();
          result = true;
        }
        return result;
      }


      private void openTheme ()
      {
          // The filters are reset on every use because the same chooser is shared with the save,
          // import and export dialogs, which install their own filters.
          jFileChooser.setAcceptAllFileFilterUsed(false);
          jFileChooser.resetChoosableFileFilters();
          jFileChooser.setFileFilter(SDTFilter);
          jFileChooser.setName (Localization.get ("FileChooserName.Open"));
          jFileChooser.setSelectedFile (new File (""));
          jFileChooser.setDialogTitle (Localization.get ("FileChooserTitle.Open"));
          jFileChooser.setApproveButtonText (Localization.get ("FileChooserButton.Open"));

          // Cancel or closing the chooser returns without touching the current theme.
          if (jFileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION)
          {
            return;
          }

          File file = jFileChooser.getSelectedFile();
          openTheme(file);
      }//openTheme

      /**
       * Revert the theme after asking the user.
       */
      private boolean revertTheme ()
      {
        // The selected configurator tab is captured before the revert so the same tab can be
        // selected again afterwards.
        Component selectedComponent = panelThemeEditor.panelThemeConfigurator.jTabbedPane.getSelectedComponent();

        try
        {
          // Only Yes and No are offered; a dismissed dialog matches neither case and falls through
          // to return true without reverting.
          switch (JOptionPane.showConfirmDialog (this,
                Localization.get ("RevertThemeQuestion"),
                Localization.get ("RevertThemeTitle"),
                JOptionPane.YES_NO_OPTION))
            {
              case JOptionPane.YES_OPTION:
                {
                  long startTime = System.currentTimeMillis();
                  Debug.println ("xxxxxxx Start Revert Theme xxxxxxxx ");
                  //revert
                  Doc.getCurrentTheme().revert();
                  this.panelThemeEditor.panelThemeConfigurator.jTabbedPane.setSelectedComponent(selectedComponent);
                  Debug.println ("xxxxxxx Finish Revert Theme xxxxxxx (" + (System.currentTimeMillis() - startTime) / 1000.0 + "s)");
                  JOptionPane.showMessageDialog(this, Localization.get ("RevertThemeComplete"));
                  break;
                }
              case JOptionPane.NO_OPTION:
                return false;
            }

          return true;

        }
        catch (Exception e)
        {
          // Any failure is reported under the "RevertThemeCannotRevert" message key with the
          // exception as its argument, and false is returned.
          UIUtils.showErrorMessage (this, "RevertThemeCannotRevert", new Object [] {e});
          return false;
        }
      }

      private boolean closeTheme (boolean forceClose)
      {
        // Clears the selection flag of the new-theme dialog; createNewTheme's worker has already
        // read it by the time it calls this method.
        dialogMobileModelChoose.selected = false;

        try
        {
          // Close theme
          Doc.close(theme,forceClose);
        }
        catch (Exception e)
        {
          // Ask for saving the theme
          if (askSave())
          {
            try
            {
              // A failure of the forced close is reported under the "FrameThemeEditor.cannotClose"
              // key and also stops the close.
              Doc.close(theme,true);
            }
            catch (Exception e1)
            {
              e1.printStackTrace();
              UIUtils.showErrorMessage(
                this,
                "FrameThemeEditor.cannotClose",
                new Object[]{e1});
              return false;
            }
          }
          else
          {
            return false;
          }
        }
        // Once closed, the title is reset, the panels are hidden, all theme actions are disabled
        // and the view is unbound.
        setTitle ("mobile theme editor");
        setViewMode (false);
        closeMobileModel();

        return true;
      }

      private boolean saveTheme()
    {
    		boolean result = true;
        try
        {
          // With no current theme an exception is thrown on purpose so that the catch below shows
          // its text as a warning and returns false.
          if (Doc.getCurrentTheme() != null)
    		 {
	          // A theme that already has a file is saved in place; a theme without one goes
	          // through Save As, whose result becomes this method's result.
	          if (Doc.getCurrentTheme().getThemeFile() != null)
	          {
	            // Save the current theme to its file
				  Doc.save();
				  JOptionPane.showMessageDialog(this, Localization.get ("ThemeSaved"));
	          }
	          else
	            {
	            result = saveasTheme();
	          }
	      }
	      else
	      {
	      	throw new Exception("No theme in use. Create or Open one first!");
	  		}
        }
        catch (Exception e)
        {
          // A failed save stops the caller from closing or exiting.
          result = false;
          // IOExceptions are shown as errors and all other exceptions as warnings; in both cases
          // false tells askSave and closeTheme to stop.
          if (e instanceof IOException)
            UIUtils.showErrorMessage (this, e);
          else
            UIUtils.showWarnMessage (this, e);
        }
        // Both modes are set back to true on every path, success or failure, before the result is
        // returned.
        setViewMode (true);
        setEditMode (true);
        return result;
      }//saveTheme

      private boolean saveOverwrite()
      {
        boolean back=true;
        try
        {
          try
          {
            switch (JOptionPane.showConfirmDialog (
              this,
              Localization.get("ThemeSaveOverwrite"),
              Localization.get ("ThemeSaveOverwriteTitle"),
              JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE))
            {
              case JOptionPane.YES_OPTION:
                // Re-reads the chooser's selection for the file to overwrite. The existing file is
                // moved to its backup, with a short pause before Doc.saveAs writes the new one, and
                // is put back when that fails.
                File file = jFileChooser.getSelectedFile();
                File backup = Storage.makeBackupFile(file);
                file.renameTo(backup);
                Thread.sleep(100L);
                try
                {
                  Doc.saveAs (theme,file);
                }
                catch (Exception failed)
                {
                  file.delete();
                  backup.renameTo(file);
                  throw failed;
                }
                setTitle ("mobile theme editor " + file.getAbsolutePath());
                JOptionPane.showMessageDialog(this, Localization.get ("ThemeSaved"));
                break;

              // No writes nothing but still returns true, the same answer as a completed
              // overwrite.
              case JOptionPane.NO_OPTION:
                back=true;
                break;

              case JOptionPane.CANCEL_OPTION:
              // Cancel and a dismissed dialog write nothing, so the caller does not go on.
              default:
                back=false;
                break;
            }
          }
          catch (Exception e)
          {
            // back is set before the branches below, so the warning and error paths both return
            // false.
            back=false;
            // A NullPointerException falls back to a fresh Save As dialog. Other non-IO exceptions
            // are shown as a warning; nothing was saved.
            if( e instanceof NullPointerException)
            {
              return saveasTheme();
            } else
            if (e instanceof IOException)
            {
              UIUtils.showErrorMessage (this, e);
            }
            else
            {
              UIUtils.showWarnMessage (this, e);
            }
          }
        }
        catch (Throwable e)
        {
          // Any further failure keeps the current result
        }
        return back;
      }

      private boolean saveasTheme()
      {
        try
        {
          // check theme summary for errors
          if (!theme.getSummary().isCorrect())
          {
            throw new TEIOException("FrameThemeEditor.SummaryErrors", new Object[]{});
          }

          jFileChooser.setFileFilter(SDTFilter);
          jFileChooser.setName (Localization.get ("FileChooserName.Save"));
          jFileChooser.setDialogTitle (Localization.get ("FileChooserTitle.Save"));
          jFileChooser.setApproveButtonText (Localization.get ("FileChooserButton.Save"));
          jFileChooser.setSelectedFile (new File (""));

          // The open dialog is reused with save texts, so it does not ask about overwriting;
          // existing files are handled below.
          if (jFileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION)
          {
            return false;
          }

          File file = jFileChooser.getSelectedFile();
          // The extension comes from the theme's mobile group. The check searches the whole
          // absolute path: "C:\\t\\blue" becomes "C:\\t\\blue.sdt", but "C:\\x.sdt\\blue" is left
          // as it is because ".sdt" already appears in the folder name.
          String extension = "." + theme.getMobileGroup().getDefaultThemeFileExtension();
          if (file.getAbsolutePath().lastIndexOf(extension) == -1)
          {
            file = new File(file.getAbsolutePath() + extension);
          }

          // A new file is written directly and the window title shows its path.
          if (!file.exists())
          {
                  Doc.saveAs (theme,file);
                  setTitle ("mobile theme editor " + file.getAbsolutePath());
                  JOptionPane.showMessageDialog(this, Localization.get ("ThemeSaved"));
          }
          else
          {
            // An existing file needs confirmation in saveOverwrite, which overwrites the file
            // chosen here; its answer is this method's.
            jFileChooser.setSelectedFile(file);
            return saveOverwrite();
          }
        }
        catch (IOException e)
        {
          UIUtils.showErrorMessage (this, e);
          return false;
        }
        catch (Exception e)
        {
          // Nothing was saved.
          e.printStackTrace();
          UIUtils.showWarnMessage (this, e);
          return false;
        }
        // The modes are restored only after a direct save; the overwrite and failure paths return
        // before this point.
        setViewMode (true);
        setEditMode (true);
        return true;
      }

      /**
       * Writes nothing; it only puts the editor back into view and edit mode.
       */
      private void saveallTheme()
      {
        setViewMode (true);
        setEditMode (true);
      }

      /**
      * Export Color Scheme
      */
      private boolean exportColorScheme()
      {
        try
        {
          // The accept-all filter is switched off so only color scheme files and folders are
          // listed.
          jFileChooser.setAcceptAllFileFilterUsed(false);
          jFileChooser.resetChoosableFileFilters();
          jFileChooser.setFileFilter(ColFilter);

          jFileChooser.setName (Localization.get ("FileChooserName.ExportColorScheme"));
          jFileChooser.setSelectedFile (new File (""));
          jFileChooser.setDialogTitle (Localization.get ("FileChooserTitle.ExportColorScheme"));
          jFileChooser.setApproveButtonText (Localization.get ("FileChooserButton.ExportColorScheme"));
          if (jFileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION)
          {
            return false;
          }

          File file = jFileChooser.getSelectedFile();
          // Without an open theme the method writes nothing but still returns true.
          if (panelThemeEditor.isVisible())
          {
            // The same whole-path test as in saveasTheme: ".col" is appended only when it appears
            // nowhere in the path.
            if (file.getAbsolutePath().lastIndexOf (".col") == -1)
            {
              file = new File (file.getAbsolutePath() + ".col");
            }

            Doc.exportColorScheme(theme,file);
            JOptionPane.showMessageDialog(this, Localization.get ("ColorSchemeExported"));
          }

          return true;
        }
        catch (Exception e)
        {
          // Export failures are reported under the same "InvalidColorSchemeFile" key that
          // importColorScheme uses.
          UIUtils.showErrorMessage (this, "InvalidColorSchemeFile", new Object [] {e});
          return false;
        }
      }

      /**
       * Switches the frame into the theme-open state; it reads theme, so it has to be called only
       * after the theme field is set.
       */
      public void openMobileModel()
      {
        // Enable the actions on the toolbar
        jButtonClose.setEnabled (true);
        jButtonSave.setEnabled (true);
        jButtonSearchFile.setEnabled(true);
        // The revert button is enabled here, though it stays hidden by jbInit.
        jButtonRevert.setEnabled (true);
        jButtonContrast.setEnabled (true);
        this.panelThemeEditor.setVisible (true);
        this.jMainSplitPane.setVisible(true);
        // Enable all menu items
        jMenuItemFile_New.setEnabled (true);
        jMenuItemFile_Open.setEnabled (true);
        jMenuItemFile_Close.setEnabled (true);
        jMenuItemFile_Save.setEnabled (true);
        jMenuItemFile_SaveAs.setEnabled (true);
        jMenuItemFile_ImportColorScheme.setEnabled (true);
        jMenuItemFile_Export_SCS.setEnabled (true);
        jMenuItemFile_Revert.setEnabled (true);
        // The viewer export is enabled only when the theme's mobile family equals the string
        // tested here and its error manager counts no errors; the theme event handlers below
        // repeat the same test.
        if ( "qualcomm".equals(theme.getMobileFamily())
            && theme.getErrorManager().getErrorCounter() <= 0 )
        {
          jMenuItemQualcomm_Export.setEnabled (true);
        } else
        {
          jMenuItemQualcomm_Export.setEnabled (false);
        }

        jMenuItemFile_SearchFile.setEnabled (true);

        //set position of jSliterPlace
        jMainSplitPane.setDividerLocation(337);
      }
      /**
       * Puts the frame into the no-theme state: New and Open stay usable, every theme action is
       * disabled, and the panels are detached through unlinkView.
       */
      public void closeMobileModel()
      {
        jMenuItemFile_New.setEnabled (true);
        jMenuItemFile_Open.setEnabled (true);
        // The Open button is only ever enabled in this class and never disabled.
        jButtonOpen.setEnabled (true);
        jMenuItemFile_Open.setEnabled (true);
        jButtonClose.setEnabled (false);
        jButtonSearchFile.setEnabled (false);
        jButtonRevert.setEnabled (false);
        jButtonContrast.setEnabled (false);
        jButtonUndo.setEnabled (false);
        jButtonRedo.setEnabled (false);
        jMenuItemEdit_Redo.setEnabled(false);
        jMenuItemEdit_Undo.setEnabled(false);
        jButtonSave.setEnabled (false);
        jButtonRevert.setEnabled (false);
        jButtonContrast.setEnabled (false);
        this.jMainSplitPane.setVisible(false);
        // Disable all menu items
        jMenuItemFile_Close.setEnabled (false);
        jMenuItemFile_Save.setEnabled (false);
        jMenuItemFile_SaveAs.setEnabled (false);
        jMenuItemFile_ImportColorScheme.setEnabled (false);
        jMenuItemFile_Export_SCS.setEnabled (false);
        jMenuItemFile_Revert.setEnabled (false);
        jMenuItemQualcomm_Export.setEnabled (false);
        jMenuItemFile_SearchFile.setEnabled (false);

        unlinkView();
      }
      /**
       * Holds the Class object used as the Preferences node key in closeThemeEditor; it is filled
       * on first use through classForName and reused afterwards.
       */
      private static Class frameThemeEditorClass;

      /**
       * Exports the current theme through the Qualcomm viewer
       */
      private boolean exportQualcomm()
      {
        // A temporary theme file name is created up front; the current theme is written there and
        // the viewer reads it from there.
        final String tempName = Storage.createTempName("QTE") + "." + "sdt";
        boolean ok = true;
        try
        {
          jFileChooser.setName (Localization.get ("FileChooserName.ExportQualcomm"));
          jFileChooser.resetChoosableFileFilters();
          jFileChooser.setFileFilter(qualcommFilter);

          // Selected File
          String selectedFileName = "";
          // The suggested name comes from the theme's file name without its extension, or else
          // from summary entry 2. Any exception here is ignored; for a file name without a dot,
          // the substring call throws and the full name stays, so "blue" still becomes
          // "blue_brw.sdt".
          try
          {
            if (theme != null && theme.getSummary() != null)
            {
              selectedFileName = theme.getFileName();
              if (selectedFileName != null && selectedFileName.length() > 0)
              {
                  // For "blue.sdt", cutting at the last dot gives "blue", and the suffix added
                  // below turns it into "blue_brw.sdt".
                  selectedFileName = selectedFileName.substring(0, selectedFileName.lastIndexOf('.'));
              } else
              {
                  String summaryName = theme.getSummary().get(2);
                  if (summaryName != null && summaryName.length() > 0)
                  {
                    selectedFileName = summaryName;
                  }
              }
            }
          } catch (Exception ex_Qualcomm) {}
          if (selectedFileName != null && selectedFileName.length() > 0)
          {
              selectedFileName += "_brw.sdt";
              jFileChooser.setSelectedFile(new File(selectedFileName));
          } else
          {
            jFileChooser.setSelectedFile (new File (""));
          }
          // End Selected File

          jFileChooser.setDialogTitle (Localization.get ("FileChooserTitle.ExportQualcomm"));
          jFileChooser.setApproveButtonText (Localization.get ("FileChooserButton.ExportQualcomm"));
          if (jFileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION)
          {
            return false;
          }

          File file = jFileChooser.getSelectedFile();
          // The comparison is case-sensitive, so "Blue.SDT" becomes "Blue.SDT.sdt".
          if (!file.getName().endsWith(".sdt"))
          {
            file = new File (file.getAbsolutePath() + ".sdt");
          }
          // An existing target is deleted after Yes; No cancels the export, and a dismissed dialog
          // goes on without deleting.
          if (file.exists())
          {
                  switch (JOptionPane.showConfirmDialog (
                        this,
                        Localization.get("ThemeSaveOverwrite"),
                        Localization.get ("ThemeSaveOverwriteTitle"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE))
                  {
                    case JOptionPane.NO_OPTION:
                    return false;
                    case JOptionPane.YES_OPTION:
                      file.delete();
                      break;
                    default:
                  }
          }
          // The export runs only while a theme is open; without one, true is returned and nothing
          // is written.
          if (panelThemeEditor.isVisible())
          {
            File temp = new File(tempName);
            // A leftover temporary file is deleted first; if the deletion fails, ok is false,
            // nothing is exported and the method still returns true.
            if (temp.exists())
            {
              ok = temp.delete();
            }
            if (ok)
            {
                // The current theme is written to the temporary file, then the viewer is given
                // that path together with the chosen target path, shown, and told to process.
                Doc.getCurrentTheme().saveTempFileAs(temp);
                FrameQualcommViewer frameQualcommViewer = FrameQualcommViewer.getInstance(temp.getAbsolutePath(), file.getPath(), this);
                frameQualcommViewer.show();
                frameQualcommViewer.process();
            }
          }

          return true;
        }
        catch (Exception exeption_Qualcomm)
        {
          // Export failures reuse the "InvalidColorSchemeFile" message key.
          UIUtils.showErrorMessage (this, "InvalidColorSchemeFile", new Object [] {exeption_Qualcomm});
          return false;
        }
      }

      /**
       * On "Exit" menu item
       * @param e Native event
       */
      void jMenuItemFile_Exit_actionPerformed(ActionEvent e)
      {
        closeThemeEditor();
    }

    void jMenuItemFile_New_actionPerformed(ActionEvent e)
    {
      createNewTheme();
    }

    void jMenuItemFile_Close_actionPerformed(ActionEvent e)
    {
      // Closes without force, so unsaved changes lead to the save prompt in closeTheme.
      closeTheme (false);
    }

    public void jMenuItemFile_Open_actionPerformed(ActionEvent e)
    {
      openTheme ();
    }

    public void jMenuItemFile_SearchFile_actionPerformed(ActionEvent e)
    {
      getIntanceSearchFiles();
    }

    private void getIntanceSearchFiles()
    {
        // The dialog is fetched from its getInstance factory with this frame and shown non-modal.
        searchFiles = SearchFiles.getInstance(this,"Search File", false);
        Dimension searchSize = searchFiles.getPreferredSize();
        Dimension frameSize = getSize();
        Point frameLocation = getLocation();
        // Centers the dialog over the frame: a 1000x800 frame at (100,50) and a 400x300 dialog
        // give x = (1000-400)/2+100 = 400 and y = (800-300)/2+50 = 300.
        searchFiles.setLocation(
          ((frameSize.width - searchSize.width) / 2) + frameLocation.x,
          ((frameSize.height - searchSize.height) / 2) + frameLocation.y);
        searchFiles.show();
        searchFiles.setVisible(true);
    }

    /**
     * Propagates the edit mode to the theme editor panel.
     * @param editMode true or false, depending on the enable mode
     */
    public void setEditMode (boolean editMode)
    {
      // Propagate this state to the sub panel
      panelThemeEditor.setEditMode (editMode);
    }


    /**
     * Sets view mode
     */
    public void setViewMode (boolean viewMode)
    {
      // The same flag drives the editor panel, the split pane and the contrast panel, so all three
      // are shown or hidden together.
      panelThemeEditor.setVisible(viewMode);
      panelThemeEditor.setViewMode (viewMode);
      jMainSplitPane.setVisible(viewMode);
      panelContrastCheck.setVisible (viewMode);
      // The current size is applied again, followed by validate and repaint, so the layout is
      // redone after the visibility changes.
      setSize (getWidth(), getHeight());
      validate();
      repaint();
    }

    /**
     * Binds every theme-dependent part of the frame to the given theme; a null theme is ignored.
     */
    public void linkView (Theme theme)
    {
      // check
      if (theme == null)
      {
        return;
    }

      long initStartTime = System.currentTimeMillis();
      Debug.println ("| Start Linking FrameThemeEditor ");
      try
      {
        // The SVG manager is reset before the new theme's graphics are used; a failure here is
        // ignored so binding still completes.
        SVGManager.resetManager();
      }
      catch(Exception e) {}

      // Start listen to errors
      theme.getErrorManager().addThemeErrorListener(this);

      jStatusBarPanel.linkView (theme);
      panelThemeEditor.linkView (theme);
      // The mobile group's name serves as the localization key for the banner text.
      modelGroupName.setText (Localization.get (theme.getMobileGroup().getName()));

      // Collect the names of all models of the group for the tooltip
      MobileModel[] mobilesModels = theme.getMobilesModels();
      // The tooltip lists the localized names of all models in the group separated by spaces, e.g.
      // "A B " for two models, with one space left at the end.
      String allModels = "";
      for (int i = 0; i < mobilesModels.length; i++)
      {
        allModels += Localization.get(mobilesModels[i].getName()) + " ";
      }
      modelGroupName.setToolTipText(allModels);
      modelGroupIcon.setToolTipText(allModels);
      try
      {
        // The group icon is loaded by URL; one taller than 30 pixels is scaled to 30 high, and the
        // width of -1 keeps the aspect ratio, so 120x60 becomes 60x30. Any loading failure leaves
        // the icon unset.
        Image icon = ImagePool.getImage(ThemeEditor.getReferenceAsURL(theme.getMobileGroup().getModelsSmallIcon()));
          if (icon.getHeight(null) > 30)
          {
              icon = icon.getScaledInstance(-1, 30, java.awt.Image.SCALE_SMOOTH);
          }
          modelGroupIcon.setIcon (new ImageIcon (icon));
      } catch (Exception e) {}

        panelContrastCheck.linkView (theme);
        // The frame is registered for theme events so themeClosed, themeReady, themeSaved and
        // themeElementValueChanged receive them.
        theme.addThemeEventListener(this);

      validate();

      // The divider position is checked again now that the panels are filled with content.
      this_componentResized();

      Debug.println ("| Finish Linking FrameThemeEditor " + (System.currentTimeMillis() - initStartTime) / 1000.0 + "s");
    }

    public void unlinkView ()
    {
      //Make sure we don't get errors once no theme is available
      try
      {
        // Removing the listener is wrapped because theme may still be null, as it is during the
        // startup call from closeMobileModel.
        theme.getErrorManager().removeThemeErrorListener(this);
      } catch (Exception e) {}
      // The sub panels are released, then the banner's icon, text and tooltips are cleared.
      panelContrastCheck.unlinkView ();
      jStatusBarPanel.unlinkView();
      panelThemeEditor.unlinkView();
      modelGroupIcon.setIcon (null);
      modelGroupName.setText("");
      modelGroupName.setToolTipText("");
      modelGroupIcon.setToolTipText("");
    }

      void jMenuItemFile_Revert_actionPerformed(ActionEvent e)
      {
        revertTheme ();
      }
      public void jMenuItemFile_Save_actionPerformed(ActionEvent e)
      {
        saveTheme ();
      }
      void jMenuItemFile_SaveAs_actionPerformed(ActionEvent e)
      {
        saveasTheme ();
      }
    void jMenuItemFile_SaveAll_actionPerformed(ActionEvent e)
    {
      saveallTheme ();
    }
    void jMenuItemFile_Export_SCS_actionPerformed(ActionEvent e)
    {
        exportColorScheme ();
    }



    // Enforces the minimum frame size and keeps the split pane divider in range
    void this_componentResized ()
    {
      // Sizes below 800x600 are raised to it: a 700x500 frame is reset to 800x600, while a
      // 1024x500 frame becomes 1024x600.
      int width = this.getWidth();
      int height = this.getHeight();
      // 800 x 600 minimum
      int minWidth = Math.max (width, 800);
      int minHeight = Math.max (height, 600);
      setBounds (getX(), getY(), minWidth, minHeight);

      int curLocation = jMainSplitPane.getDividerLocation();
      // The lowest allowed divider position leaves room for the contrast panel's preferred height,
      // capped at 450. Example: split height 400, frame height 600 and preferred height 200 give
      // min(400, 460) - min(200, 450) = 200.
      int minLocation = Math.min (jMainSplitPane.getHeight(), minHeight - 140) - Math.min (panelContrastCheck.getPreferredSize().height, 450);
      // The highest allowed position stays 25 pixels above the bottom; a split height of 400 gives
      // 375.
      int maxLocation = jMainSplitPane.getHeight() - 25;
      // The current position is clamped into [min, max]: with the numbers above, 337 stays 337 and
      // 100 is raised to 200. If the minimum is above the maximum, the maximum wins.
      int S = Math.max (curLocation, minLocation);
      S = Math.min (S, maxLocation);
      jMainSplitPane.setDividerLocation(S);
    }

    /**
     * Handles the event generated by the "About" menu item
     * @param e Native event
     */
    void jMenuItemHelp_About_actionPerformed(ActionEvent e)
    {
      // A new About box is created each time, centered over the frame in the same way as the
      // search dialog, made modal and packed before it is shown.
      MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dlg.setModal(true);
      dlg.pack();
      dlg.show();
    }

    /**
      * Import Color Scheme
      */
    boolean importColorScheme()
    {
      // The selected configurator tab is remembered because the relink below would otherwise
      // change which tab is selected.
      Component selectedComponent = this.panelThemeEditor.panelThemeConfigurator.jTabbedPane.getSelectedComponent();

      try
      {
          jFileChooser.setAcceptAllFileFilterUsed(false);
          jFileChooser.resetChoosableFileFilters();
          jFileChooser.setFileFilter(ColFilter);

          jFileChooser.setName (Localization.get ("FileChooserName.ImportColorScheme"));
          jFileChooser.setSelectedFile (new File (""));
          jFileChooser.setDialogTitle (Localization.get ("FileChooserTitle.ImportColorScheme"));
          jFileChooser.setApproveButtonText (Localization.get ("FileChooserButton.ImportColorScheme"));
          if (jFileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION)
          {
            return false;
          }

          File file = jFileChooser.getSelectedFile();
          // Without an open theme nothing is imported, yet true is returned.
          if (panelThemeEditor.isVisible())
          {
            // ".col" is appended when it appears nowhere in the absolute path, the same test
            // exportColorScheme uses.
            if (file.getAbsolutePath().lastIndexOf (".col") == -1)
            {
              file = new File (file.getAbsolutePath() + ".col");
            }

          // The import writes into the theme field's theme, and the panels are then relinked so
          // they show the imported colors.
          Doc.importColorScheme(theme,file);
          JOptionPane.showMessageDialog(this, Localization.get ("ColorSchemeImported"));

          // Force relinking the theme and setting the focus to the current tab item
          panelThemeEditor.linkViewWithoutSetTab(theme);

          // Set focus to the tab child (that determines the current tab)
          panelThemeEditor.panelThemeConfigurator.jTabbedPane.setSelectedComponent(selectedComponent);
          }

          return true;
      }
      catch (Exception es)
      {
          // Import failures, including a file that cannot be read as a color scheme, are reported
          // under "InvalidColorSchemeFile".
          UIUtils.showErrorMessage (this, "InvalidColorSchemeFile", new Object [] {es});
          return false;
      }
    }

    void openUserManual ()
    {
      // The manual is looked up relative to the working directory.
      if (new File ("UserManual.pdf").exists())
      {
        try
        {
          // The Windows shell "start" command opens the PDF with its default viewer; if cmd.exe
          // cannot be run, command.exe is tried, and the error from that second try is reported.
          Runtime.getRuntime().exec ("cmd.exe /c start UserManual.pdf");
        }
        catch (IOException ex)
        {
          try
          {
            Runtime.getRuntime().exec ("command.exe /c start UserManual.pdf");
          }
          catch (IOException ex2)
          {
            UIUtils.showErrorMessage (this, ex2);
          }
        }
      }
      else
        UIUtils.showErrorMessage (this, "cannot_find_user_manual");
    }

    void jMenuItemFile_ImportColorScheme_actionPerformed(ActionEvent e)
    {
      importColorScheme();
    }

    void this_windowClosing(WindowEvent e)
    {
      closeThemeEditor();
    }
    void closeThemeEditor ()
    {
      // The editor panel is stopped first, before the save prompt, so this happens even when the
      // user then cancels the exit.
      panelThemeEditor.stop();
      // The close operation is set again to do nothing, so a refused exit leaves the window open.
      setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);
        // Remember the window state and, when not maximized, its bounds
        if ( (getExtendedState() & ICONIFIED) == 0)
        {
            Preferences.userNodeForPackage(frameThemeEditorClass == null ? (frameThemeEditorClass = classForName("themeeditor.framework.view.components.FrameThemeEditor")) : frameThemeEditorClass).putInt("screenState", getExtendedState());
        // The value 6 combines Frame.MAXIMIZED_HORIZ (2) and MAXIMIZED_VERT (4), so the bounds are
        // stored only for a window maximized in neither direction: a NORMAL state of 0 stores size
        // and position, MAXIMIZED_BOTH stores only the state.
        if ( (getExtendedState() & 6) == 0 )
        {
          Preferences.userNodeForPackage(frameThemeEditorClass == null ? (frameThemeEditorClass = classForName("themeeditor.framework.view.components.FrameThemeEditor")) : frameThemeEditorClass).putInt("screenWidth", getWidth());
          Preferences.userNodeForPackage(frameThemeEditorClass == null ? (frameThemeEditorClass = classForName("themeeditor.framework.view.components.FrameThemeEditor")) : frameThemeEditorClass).putInt("screenHeight", getHeight());
          Preferences.userNodeForPackage(frameThemeEditorClass == null ? (frameThemeEditorClass = classForName("themeeditor.framework.view.components.FrameThemeEditor")) : frameThemeEditorClass).putInt("screenX", getX());
          Preferences.userNodeForPackage(frameThemeEditorClass == null ? (frameThemeEditorClass = classForName("themeeditor.framework.view.components.FrameThemeEditor")) : frameThemeEditorClass).putInt("screenY", getY());
        }
    }

    // With a theme open, the application exits only when closeTheme succeeds, so cancelling the
    // save prompt keeps it running; with no theme open it exits at once.
    if (panelThemeEditor.isVisible())
    {
        if (closeTheme (false))
    {
      System.exit (0);
    }
      }
      else
    {
        System.exit (0);
    }

    }

    void jMenuItemHelp_HelpTopics_actionPerformed(ActionEvent e)
    {
      openUserManual();
    }

    void jButtonContrast_actionPerformed(ActionEvent e)
    {
      // Runs the contrast check on the panel in the lower half of the split pane.
      panelContrastCheck.runContrastCheck();
    }

    public void jButtonUndo_actionPerformed(ActionEvent e)
    {
      // Undoes the latest change through the shared undo manager, which then notifies undoEvent to
      // update the buttons.
      UndoManager.getInstance().undo();
    }

    /**
     * Export Qualcomm mobile model
     * @param e Native event
     */
    public void jMenuItemQualcomm_Export_actionPerformed(ActionEvent e)
    {
      exportQualcomm ();
    }
    /**
     * Preferences
     * @param e Native event
     */
    public void jMenuItemOption_Preferences_actionPerformed(ActionEvent e)
    {
        // The settings dialog was created with this frame as owner and true as its last argument;
        // it is only shown here.
        dialogSettings.setVisible(true);
    }


    /** Function for Drag 'n Drop from windows explorer */
    void actionDropTheme (File dropfile)
    {
      // A dropped file goes through the same close-then-open path as a file chosen in the dialog.
      openTheme(dropfile);

    }
    /**
     * The single frame instance, assigned in the constructor and returned by getFrameThemeEditor.
     */
    static FrameThemeEditor frameThemeEditor;

    /**
     * @return the theme currently edited
     */
    public Theme getEditingTheme()
    {
      return theme;
    }
    /**
     * @param theme the theme to edit
     */
    public void setEditingTheme(Theme theme)
    {
        // Only replaces the field; no view binding or action update takes place, which linkView
        // and openMobileModel do.
        this.theme = theme;
    }
    public File getFileOpen()
    {
      return this.fileOpen;
    }

    /**
     * Creates the frame on the first call and returns the same instance on every later call.
     */
    public static FrameThemeEditor getFrameThemeEditor()
    {
      if (frameThemeEditor == null)
      {
           frameThemeEditor = new FrameThemeEditor();
        }

        return frameThemeEditor;
    }

    public void undoEvent(UndoManager manager)
    {
      // In redo mode only Redo can be enabled, otherwise only Undo; each follows isActive(), and
      // the other is always disabled, so both are never enabled together.
      if (manager.isRedo())
      {
        jButtonRedo.setEnabled(manager.isActive());
        jMenuItemEdit_Redo.setEnabled(manager.isActive());
        jButtonUndo.setEnabled(false);
        jMenuItemEdit_Undo.setEnabled(false);
      }
      else
      {
        jButtonUndo.setEnabled(manager.isActive());
        jMenuItemEdit_Undo.setEnabled(manager.isActive());
        jButtonRedo.setEnabled(false);
        jMenuItemEdit_Redo.setEnabled(false);
      }
    }

    /**
     * Closing, loading or saving a theme clears the undo history, so changes cannot be undone past
     * those points.
     */
    public void themeClosed(Theme theme)
    {
      // Reset undo stack
      UndoManager.getInstance().clear();
    }

    /**
     * Re-runs the export test of openMobileModel after any element change; it reads the theme
     * field and not the theme argument.
     */
    public void themeElementValueChanged(Theme theme, ThemeElement element)
    {
      if ( "qualcomm".equals(this.theme.getMobileFamily())
          && this.theme.getErrorManager().getErrorCounter() <= 0 )
      {
        jMenuItemQualcomm_Export.setEnabled (true);
      } else
      {
        jMenuItemQualcomm_Export.setEnabled (false);
      }
    }

    public void themeReady(Theme theme)
    {
      // Reset undo stack
      UndoManager.getInstance().clear();
    }

    public void themeSaved(Theme theme)
    {
      // Reset undo stack
      UndoManager.getInstance().clear();
    }

    /**
     * Ignored messages do not affect the export state, so both handlers are left empty.
     */
    public void themeIgnoredMessageAdded(Theme theme, ThemeMessage message)
    {
    }

    public void themeIgnoredMessageRemoved(Theme theme, ThemeMessage message)
    {
    }

    public void themeMessageAdded(Theme theme, ThemeMessage message)
    {
      // A new message may raise the error count above zero, which disables the export item.
      if ( "qualcomm".equals(this.theme.getMobileFamily())
          && this.theme.getErrorManager().getErrorCounter() <= 0 )
      {
        jMenuItemQualcomm_Export.setEnabled (true);
      } else
      {
        jMenuItemQualcomm_Export.setEnabled (false);
      }
    }

    public void themeMessageRemoved(Theme theme, ThemeMessage message)
    {
      // A removed message may bring the error count back to zero, which enables the export item
      // again for the tested family.
      if ( "qualcomm".equals(this.theme.getMobileFamily())
          && this.theme.getErrorManager().getErrorCounter() <= 0 )
      {
        jMenuItemQualcomm_Export.setEnabled (true);
      } else
      {
        jMenuItemQualcomm_Export.setEnabled (false);
      }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * it as its cause, so the Preferences lookups in closeThemeEditor can call this inline.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
  }//FrameThemeEditor
