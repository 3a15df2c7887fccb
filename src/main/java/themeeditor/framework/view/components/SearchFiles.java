package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.ImagePool;
import themeeditor.components.swing.PanelPreviewer;
import themeeditor.components.swing.PanelPreviewerSound;
import themeeditor.components.swing.PanelPreviwerImage;
import themeeditor.framework.doc.Resource;

/**
 * Search dialog for locating resource files.
 */

public class SearchFiles extends JDialog implements DragSourceListener, DragGestureListener, LocalizationEventListener, ListSelectionListener {

    private int bufSize = 2048;

    /**
     * Indicate that stop all search process.
     */
    boolean stopSearching = false;

    /**
     * Define the default path
     */
    private String defaultPath = new File("").getAbsolutePath();

    /**
     * Stop the search
     */
    private JButton JButtonStop;

    /**
     * Search files
     */
    private JButton JButtonSearch;

    /**
     * The directory where began the search
     */
    private String searchDir;

    /**
     * JTable for the searched result
     */
    private JTable table;

    /**
     * Our own table model
     */
    private ReadOnlyTableModel model;

    /**
     * The Default size of JTable.
     */
    final int DEFAULT_NUMBER_OF_ROWS = 10;
    /**
     * Default size for first column
     */
    final int COL_FILE_NAME_SIZE = 105;
    /**
     * Default size for second column
     */
    final int COL_FILE_PATH_SIZE = 160;

    /**
     * Used for avoid remove rows added in the jTable.
     */
    private int lastRowInsertIndex;

    /**
     * The file whose preview was last built, so that selecting it again does not rebuild the
     * preview.
     */
    private File lastSelectedFile;

    CellRenderer cellRenderer;

    JLabel jlabelPath, jlabelFileName;

    /**
     * JScrollPane for Jtable contained in this Dialog
     */
    private static JScrollPane jScrollPane;

    /**
     * The values selected
     */
    private static Object[] draggedValues;

    private static Container contentPane;
    private static File[] files;

    private JPanel panel2;
    private JPanel panel3;

    /**
     * jPanel (North)
     */
    private JPanel north;

    private JPanel n0;
    /**
     * JPanel (North-North)
     */
    private JPanel criteriaPanel;
    /**
     * JPanel for jLabelTopo
     */
    private JPanel jPanelTopo;
    private JLabel jLabelTopo;
    /**
     * JPanel (North-Center)
     */
    private JPanel criteriaBodyPanel;
    /**
     * JPanel(left) for JLabel What are looking for:
     */
    private JPanel jPanelTopoLeft;
    /**
     * jPanel for all search elements
     */
    private JPanel searchFieldsPanel;
    private JLabel jLabelSearchType;
    private JTextField JTextFieldSearch;

    private JLabel jLabelSearchAt;
    private JTextField dirField;
    private JButton jButtonBrowse;
    private JCheckBox CheckBoxSubDir;
    private JLabel jLabelDimension;

    private JLabel jLabelSearchResults;
    private JPanel jPanelType;
    private JLabel jLabelTypeFile;
    private static JCheckBox jCheckResources;
    private static JCheckBox jCheckAnimation;
    private static JCheckBox jCheckImage;
    private static JCheckBox jCheckIcon;
    private static JCheckBox jCheckSound;
    private JPanel jPanelBottomDown; // for close and apply button
    private JButton jButtonClose;
    private JButton jButtonApply;

    /**
     * jPanel (Center-Center)
     */
    private JPanel jPanelCenter;
    /**
     * jLabel (Down-Down)
     */
    JLabel JLabelStatus;

    private JLabel JLabelSeconds;
    private JPanel jPanelDown;
    private static JPanel panel;

    /**
     * Return values of getFileType. -1 means the name matches no supported extension.
     */
    private static final int IMAGEORANIMATIONFILE = 0;
    private static final int SOUNDFILE = 1;

    /**
     * Panel to preview
     */
    private JPanel panelPreviewer;
    /**
     * Resource supported.
     */
    private static Resource[] resSupported;

    /**
     * Separator of the extension list.
     */
    private static final String SPLITPATTERN = ";";

    /**
     * jPanelPreviewerSound
     */
    private PanelPreviewerSound panelPreviewerSound = new PanelPreviewerSound();

    /**
     * PanelPreviwerImage
     */
    private PanelPreviwerImage panelPreviwerImage = new PanelPreviwerImage();

    /**
     * This instance
     */
    private static SearchFiles instance;
    /**
     * Maximum file to be list
     */
    private final int maximumToSearch = 1000;
    /**
     * Number of files
     */
    static int countResults = 0;

    /**
     * Search thread
     */
    private static Thread searchThread;

    /**
     * main
     *
     * @param s The command line arguments
     */
    public static void main(String s[]) {
        try {
            // When this look and feel cannot be set, the default one stays and the stack trace is
            // printed.
            javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchFiles sf = new SearchFiles(null, "", false);
        sf.pack();
        sf.show();
    }

    /**
     * public SearchFiles(Frame f, String title, boolean b)
     *
     * Construtor for open a SearchFiles
     */
    public SearchFiles(Frame f, String title, boolean b) {
        super(f, title, b);
        // Registered before the components exist, so currentLocaleChanged must only be called
        // after jbInit.
        Localization.addEventListener(this);
        try {
            // here we add a swing interface elements like jPanel, jLabel, etc...
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }//end of SearchFiles() constructor

    /**
     * public SearchFiles()
     *
     * Constructor
     */
    public SearchFiles() {
        this(null, "", false);
    }

    /**
     * public void jbInit()
     *
     * Add all elements to this interface
     */
    public void jbInit() {

        //jPanel where all elements are placed
        SearchFiles.panel = new JPanel();

        //Layout for *this.panel
        BorderLayout panelLayout = new BorderLayout();
        panelLayout.setHgap(5);
        panelLayout.setVgap(5);

        this.getContentPane().add(SearchFiles.panel);
        this.setResizable(false);

        SearchFiles.panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        SearchFiles.panel.setLayout(panelLayout);
        SearchFiles.panel.setPreferredSize(new Dimension(450, 480));

        //jPanel where search dialog will be
        north = new JPanel();

        BorderLayout northLayout = new BorderLayout();
        SearchFiles.panel.add(north, BorderLayout.NORTH);
        north.setLayout(northLayout);
        north.setPreferredSize(new Dimension(450, 230));

        criteriaPanel = new JPanel();
        north.add(criteriaPanel, BorderLayout.NORTH);

        BorderLayout criteriaLayout = new BorderLayout();
        criteriaLayout.setHgap(5);
        criteriaLayout.setVgap(5);
        criteriaPanel.setLayout(criteriaLayout);
        criteriaPanel.setPreferredSize(new Dimension(450, 160));

        //jPanel for jLabelTopo
        jPanelTopo = new JPanel();

        FlowLayout jPanelTopoLayout = new FlowLayout();
        jPanelTopoLayout.setAlignment(FlowLayout.LEFT);
        jPanelTopoLayout.setHgap(10);
        jPanelTopoLayout.setVgap(1);
        jPanelTopo.setLayout(jPanelTopoLayout);
        criteriaPanel.add(jPanelTopo, BorderLayout.NORTH);
        jPanelTopo.setPreferredSize(new Dimension(450, 20));

        //jLabel (jLabelTopo)
        jLabelTopo = new JLabel();
        jPanelTopo.add(jLabelTopo);
        jLabelTopo.setFont(new Font("sansserif", Font.BOLD, 12));
        jLabelTopo.setBounds(12, 5, 150, 20);

        criteriaBodyPanel = new JPanel();
        criteriaPanel.add(criteriaBodyPanel, BorderLayout.CENTER);

        FlowLayout criteriaBodyLayout = new FlowLayout();
        criteriaBodyLayout.setAlignment(FlowLayout.LEFT);
        criteriaBodyPanel.setLayout(criteriaBodyLayout);
        criteriaBodyPanel.setPreferredSize(new Dimension(450, 100));

        //jPanelTopoLeft = new JPanel (jPanel TopLeft)
        //this panel is for aceess all element like:
        //JLabelSearchType, jLabelSearchAt, jCheckBoxSubDir.
        jPanelTopoLeft = new JPanel();
        criteriaBodyPanel.add(jPanelTopoLeft);

        FlowLayout jPanelTopoLeftLayout = new FlowLayout();
        jPanelTopoLeftLayout.setAlignment(FlowLayout.LEFT);
        jPanelTopoLeftLayout.setHgap(1);
        jPanelTopoLeftLayout.setVgap(1);
        jPanelTopoLeft.setLayout(jPanelTopoLeftLayout);
        jPanelTopoLeft.setPreferredSize(new Dimension(275, 127));

        searchFieldsPanel = new JPanel();
        jPanelTopoLeft.add(searchFieldsPanel);

        FlowLayout searchFieldsLayout = new FlowLayout();
        searchFieldsLayout.setAlignment(FlowLayout.LEFT);
        searchFieldsPanel.setLayout(searchFieldsLayout);
        searchFieldsPanel.setPreferredSize(new Dimension(275, 129));

        //jLabel whith tags ...
        jLabelSearchType = new JLabel();
        searchFieldsPanel.add(jLabelSearchType);
        jLabelSearchType.setPreferredSize(new Dimension(200, 16));

        //jTextField where is the user will be type what are looking for ...
        JTextFieldSearch = new JTextField();
        JTextFieldSearch.setText("");
        searchFieldsPanel.add(JTextFieldSearch);
        JTextFieldSearch.setPreferredSize(new Dimension(265, 20));
        JTextFieldSearch.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchPressed();
                }
            }
        });

        //jLabelSearch("Search in" jLabel)
        jLabelSearchAt = new JLabel();

        searchFieldsPanel.add(jLabelSearchAt);
        jLabelSearchAt.setPreferredSize(new Dimension(200, 16));


        //dirField( JTextField where directory tag)
        dirField = new JTextField();
        dirField.setText(defaultPath);
        searchFieldsPanel.add(dirField);
        dirField.setPreferredSize(new Dimension(182, 20));

        dirField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchPressed();
                }
            }
        });
        //jButtonBrowse("Browse" button)
        jButtonBrowse = new JButton();
        searchFieldsPanel.add(jButtonBrowse);
        jButtonBrowse.setPreferredSize(new Dimension(80, 25));
        jButtonBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                browsePressed();
            }
        });

        //CheckBoxSubDir
        CheckBoxSubDir = new JCheckBox("", true);
        searchFieldsPanel.add(CheckBoxSubDir);
        CheckBoxSubDir.setPreferredSize(new Dimension(200, 20));

        //jPanelType
        jPanelType = new JPanel();
        criteriaBodyPanel.add(jPanelType);
        // A null layout makes the setBounds positions below take effect.
        jPanelType.setLayout(null);
        jPanelType.setPreferredSize(new Dimension(130, 130));

        //jLabel for the file type
        jLabelTypeFile = new JLabel();
        jPanelType.add(jLabelTypeFile);
        jLabelTypeFile.setBounds(20, 5, 80, 16);
        jLabelTypeFile.setVerticalAlignment(SwingConstants.TOP);

        int x = 0;  // x position,
        // simulates a more layout grid...
        //check box -> Animation
        jCheckAnimation = new JCheckBox();
        jCheckAnimation.setVerticalAlignment(SwingConstants.TOP);
        // Manual grid: the four boxes sit at y = 20, 40, 60 and 80, below the label at y = 5.
        jCheckAnimation.setBounds(20, (x + 1) * 20, 83, 20);
        jPanelType.add(jCheckAnimation);
        x++;
        //check box -> Image (Static images)
        jCheckImage = new JCheckBox();
        jCheckImage.setVerticalAlignment(SwingConstants.TOP);
        jCheckImage.setBounds(20, (x + 1) * 20, 83, 20);
        jPanelType.add(jCheckImage);
        x++;
        //check box -> Icon (Icons)
        jCheckIcon = new JCheckBox();
        jCheckIcon.setVerticalAlignment(SwingConstants.TOP);
        jCheckIcon.setBounds(20, (x + 1) * 20, 83, 20);
        jPanelType.add(jCheckIcon);
        x++;
        //check box -> Sound
        jCheckSound = new JCheckBox();
        jCheckSound.setVerticalAlignment(SwingConstants.TOP);
        jCheckSound.setBounds(20, (x + 1) * 20, 83, 20);
        jPanelType.add(jCheckSound);
        x++;

        //search buttons and results label

        JPanel panel = new JPanel(new FlowLayout());
        north.add(panel, BorderLayout.CENTER);
        panel.setLayout(null);
        panel.setPreferredSize(new Dimension(400, 45));

        // stop button for stop search
        JButtonStop = new JButton();
        JButtonStop.setEnabled(false);
        panel.add(JButtonStop);
        JButtonStop.setBounds(250, 0, 80, 25);
        JButtonStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                JButtonStopPressed();
            }
        });

        //search button for start search
        JButtonSearch = new JButton();
        JButtonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchPressed();
            }
        });
        panel.add(JButtonSearch);
        JButtonSearch.setBounds(335, 0, 80, 25);

        // panel for line
        JPanel tmpPanel = new JPanel();
        panel.add(tmpPanel);
        tmpPanel.setBounds(10, 40, 400, 2);
        tmpPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED, null, null, null, null));

        jLabelSearchResults = new JLabel();
        panel.add(jLabelSearchResults);
        jLabelSearchResults.setBounds(12, 55, 130, 16);
        jLabelSearchResults.setFont(new Font("sansserif", Font.BOLD, 11));

        jPanelCenter = new JPanel();
        jPanelCenter.setLayout(null);
        SearchFiles.panel.add(jPanelCenter, BorderLayout.CENTER);
        jPanelCenter.setPreferredSize(new Dimension(450, 190));

        //Sets the panel to show previews
        panelPreviewer = SearchFiles.DEFAULT_PANEL_PREVIEW;
        // DEFAULT_PANEL_PREVIEW is static and shared by every dialog. It is built when the class
        // is initialised, so it exists before this runs.
        panelPreviewer.setBounds(301, 16, 129, 147);
        jPanelCenter.add(panelPreviewer);

        jLabelDimension = new JLabel();
        jPanelCenter.add(jLabelDimension);
        jLabelDimension.setBounds(308, 165, 120, 16);
        jLabelDimension.setHorizontalAlignment(SwingConstants.CENTER);

        String[] columnHeaders = new String[2];
        columnHeaders[0] = Localization.get("SearchFile.FileName");
        columnHeaders[1] = Localization.get("SearchFile.Folder");

        model = new ReadOnlyTableModel(columnHeaders, DEFAULT_NUMBER_OF_ROWS);
        table = new JTable(model);
        table.setPreferredScrollableViewportSize(new Dimension(520, 570));
        table.getColumnModel().getColumn(0).setPreferredWidth(COL_FILE_NAME_SIZE);
        table.getColumnModel().getColumn(1).setPreferredWidth(COL_FILE_PATH_SIZE);
        // Columns keep their set widths, so long folder paths scroll sideways instead of being
        // squeezed.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        // Disabled until addFile puts in the first result.
        table.setEnabled(false);
        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(false);

        //Updates the preview when the selection changes
        table.getSelectionModel().addListSelectionListener(this);

        jScrollPane = new JScrollPane(table);

        jPanelCenter.add(jScrollPane);
        jScrollPane.setBounds(12, 0, 285, 180);
        jScrollPane.getViewport().setMinimumSize(new Dimension(1000, 1));
        jScrollPane.getViewport().setPreferredSize(new Dimension(1000, 1));
        jScrollPane.getViewport().setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        //bottom
        jPanelDown = new JPanel();
        SearchFiles.panel.add(jPanelDown, BorderLayout.SOUTH);
        jPanelDown.setPreferredSize(new Dimension(450, 50));


        //JPanel for jLabelStatus and jLabelSecounds (right)
        JPanel panel2 = new JPanel();
        jPanelDown.add(panel2, BorderLayout.EAST);
        panel2.setPreferredSize(new Dimension(200, 40));

        JLabelStatus = new JLabel();

        FlowLayout JLabelStatusFlowLayout = new FlowLayout();
        JLabelStatusFlowLayout.setAlignment(FlowLayout.LEFT);

        JLabelStatus.setLayout(JLabelStatusFlowLayout);
        JLabelStatus.setBounds(12, 0, 195, 16);
        JLabelStatus.setPreferredSize(new Dimension(195, 16));
        panel2.add(JLabelStatus, BorderLayout.NORTH);
        JLabelStatus.setFont(new Font("SansSerif", Font.PLAIN, 11));


        /**************** (jLabelSecondes) ****************/
        JLabelSeconds = new JLabel();

        FlowLayout JLabelSecondsFlowLayout = new FlowLayout();
        JLabelSecondsFlowLayout.setAlignment(FlowLayout.LEFT);

        JLabelSeconds.setLayout(JLabelSecondsFlowLayout);
        JLabelSeconds.setBounds(12, 0, 195, 16);
        JLabelSeconds.setPreferredSize(new Dimension(195, 16));
        panel2.add(JLabelSeconds, BorderLayout.SOUTH);
        JLabelSeconds.setFont(new Font("SansSerif", Font.PLAIN, 11));

        jPanelBottomDown = new JPanel();
        jPanelDown.add(jPanelBottomDown, BorderLayout.WEST);
        jPanelBottomDown.setLayout(null);
        jPanelBottomDown.setPreferredSize(new Dimension(212, 40));

        jButtonClose = new JButton();
        jPanelBottomDown.add(jButtonClose);
        jButtonClose.setBounds(40, 5, 80, 25);
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if (ev.getSource() == jButtonClose) {
                    SearchFiles.this.stopSearching = true;

                    // Setting the flag first lets the search loop end at its next entry. The join
                    // then waits for the thread before the dialog is disposed, and the thread does
                    // not wait on the event thread to queue its rows.
                    if (searchThread != null && SearchFiles.searchThread.isAlive()) {
                        try {
                            searchThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    cancel();
                    // Dropping the shared instance makes the next getInstance build a new dialog.
                    instance = null;
                }
            }
        });

        jButtonApply = new JButton();
        jPanelBottomDown.add(jButtonApply);
        jButtonApply.setBounds(125, 5, 80, 25);
        jButtonApply.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                try {
                    // A selected element that is not a Resource, or is null, only prints a stack
                    // trace. Any other failure from set is shown to the user.
                    Resource r = (Resource) (SelectionController.getInstance().getSelectedThemeElement());
                    r.set(SearchFiles.this.getSelectedFile());
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (Exception exc) {
                    UIUtils.showErrorMessage(SearchFiles.this, exc);
                }
            }
        });
        //enables drag from this element
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(table, DnDConstants.ACTION_COPY_OR_MOVE, this);
        setSize(450, 556);

        // Sets every localized text once the components exist. The same method runs again on each
        // locale change.
        currentLocaleChanged();
    }


    /*
     * Interface  LocalizationEventListener from Localization
     * <p>
     */
    public void currentLocaleChanged() {
        //called when locale is changed
        jLabelSearchType.setText(Localization.get("SearchFile.jLabelSearchType.text"));
        jButtonBrowse.setText(Localization.get("SearchFile.jButtonBrowse"));
        jLabelTopo.setText(Localization.get("SearchFile.StringWhatAreYouLookingFor"));
        CheckBoxSubDir.setText(Localization.get("SearchFile.CheckBoxSubDir"));
        jLabelSearchAt.setText(Localization.get("SearchFile.jLabelSearchAt"));
        jLabelTypeFile.setText(Localization.get("SearchFile.jLabelTypeFile"));
        jLabelSearchResults.setText(Localization.get("SearchFile.jLabelSearchResults"));
        JButtonStop.setText(Localization.get("SearchFile.button_stop"));
        JButtonSearch.setText(Localization.get("SearchFile.JButtonSearch"));
        jButtonClose.setText(Localization.get("SearchFile.jButtonClose"));
        jButtonApply.setText(Localization.get("SearchFile.jButtonApply"));
        JLabelStatus.setText(Localization.get("SearchFile.JLabelStatus"));
        JLabelSeconds.setText("");
        jLabelDimension.setText(Localization.get("SearchFile.Preview"));

        //Setting up the jTable header columns
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                model.setColumnIdentifiers(new String[]{Localization.get("SearchFile.FileName"), Localization.get("SearchFile.Folder")});
                // Replacing the column identifiers rebuilds the columns, so their widths are set
                // again after the headers change.
                table.getColumnModel().getColumn(0).setPreferredWidth(COL_FILE_NAME_SIZE);
                table.getColumnModel().getColumn(1).setPreferredWidth(COL_FILE_PATH_SIZE);
            }
        });
        setTitle(Localization.get("SearchFile.title"));
        jCheckAnimation.setText(Localization.get("SearchFile.animations")); // text of jCheckAnimation
        jCheckIcon.setText(Localization.get("SearchFile.icons"));           // text of jCheckIcon
        jCheckImage.setText(Localization.get("SearchFile.images"));         // text of *jCheckImage
        jCheckSound.setText(Localization.get("SearchFile.sounds"));         // text of jCheckSound
        validate();
    }

    /**
     * Get instance of SearchFile
     *
     * @param f         is the parent ...
     * @param title     of Dialog
     * @param modal     What mode? Modeless (false) or Modal (true)?
     * @return this
     */
    public static SearchFiles getInstance(Frame f, String title, boolean modal) {
        // Only the first call's frame, title and modality are used, until Close or window closing
        // drops the instance.
        if (instance == null) {
            instance = new SearchFiles(f, title, modal);
        }
        return instance;
    }

    /**
     * Shows a preview of the file selected in the jTable.
     */
    public void updatePreviewPanel() {
        // The current previewer is taken out and the chosen one is added back at the same bounds,
        // so jPanelCenter holds exactly one previewer.
        jPanelCenter.remove(panelPreviewer); //remove preview panel
        File f = getSelectedFile();
        if (f != null) {

            int fileType = SearchFiles.getFileType(f.toString());
            switch (fileType) {
                case IMAGEORANIMATIONFILE:
                    panelPreviewer = panelPreviwerImage;
                    try {
                        String url = f.toURL().toString();
                        Image img = ImagePool.getImage(new URL(url));
                        try {
                            ((PanelPreviwerImage) panelPreviewer).setIcon(f.toURL());
                            jLabelDimension.setText(new StringBuffer().append(Localization.get("SearchFile.Resolution")).append(" ").append(img.getWidth(null)).append("x").append(img.getHeight(null)).toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case SOUNDFILE:
                    panelPreviewer = panelPreviewerSound;
                    ((PanelPreviewerSound) panelPreviewer).setFile(f);
                    // Integer division: 1500 bytes show as "1 kb", and anything under 1024 bytes
                    // shows as "0 kb".
                    long sound_file_size = (f.length()) / 1024;

                    //writes the file size under
                    jLabelDimension.setText(new StringBuffer().append(Localization.get("PanelResource.file_size_label")).append(" ").append(sound_file_size).append(" kb").toString());
                    break;

                default:
                    panelPreviewer = DEFAULT_PANEL_PREVIEW; // Static element
                    jLabelDimension.setText(Localization.get("SearchFile.Preview"));
                    break;
            }
        } else {
            panelPreviewer = DEFAULT_PANEL_PREVIEW;
            jLabelDimension.setText(Localization.get("SearchFile.Preview"));
        }
        panelPreviewer.setBounds(301, 16, 129, 147);
        jPanelCenter.add(panelPreviewer);
        panelPreviewer.updateUI();
    }

    /**
     * Starts the search thread.
     *
     * @param dir         The directory where this will search ...
     * @param pattern     The pattern to search
     * @param patternExt  The pattern for the file extensions
     * @param searchRecur If is a recursive search or not ...
     */
    private void startSearchThread(final String dir, final String pattern, final String patternExt, final boolean searchRecur) {
        searchThread = new Thread() {
            public void run() {
                try {

                    // Clears all searching files
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            clear();
                        }
                    });

                    // The stop flag and the shared counter are reset on the search thread, just
                    // before the search begins.
                    final long startTime = System.currentTimeMillis();
                    stopSearching = false;
                    SearchFiles.countResults = 0;
                    doSearch(dir, pattern, patternExt, searchRecur);
                    final long endTime = System.currentTimeMillis();
                    final String snd;
                    if (stopSearching) snd = Localization.get("SearchFile.StringStopped");
                    else snd = Localization.get("SearchFile.StringFinished");
                    // Set on the event thread after the rows that doSearch queued, so the count is complete.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JLabelStatus.setText(snd + " " + getFileCount() + " " + Localization.get("SearchFile.JLabelFiles"));
                            JLabelSeconds.setText(String.valueOf(endTime - startTime) + " " + Localization.get("SearchFile.StringMs"));
                        }
                    });

                    // Marks the search as finished
                    stopSearching = true;
                    jButtonBrowse.setEnabled(true);
                    JButtonStop.setEnabled(false);
                    JButtonSearch.setEnabled(true);

                    // The warning appears once countResults exceeds maximumToSearch, that is,
                    // after 1001 matches were queued.
                    if (SearchFiles.countResults > maximumToSearch) {
                        //show dialog
                        UIUtils.showWarnMessage(SearchFiles.this, "SearchFile.searchAboveLimit");
                        stopSearching = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        searchThread.start();
    }

    private void doSearch(String dir, String pattern, String patternExt, boolean recursive) {
        // dir is searchDir or a path below it, so the status shows only the part below the search
        // root. For the root itself that part is empty.
        JLabelStatus.setText(Localization.get("SearchFile.StringSearching") + " " + dir.substring(searchDir.length()));
        try {
            // listFiles returns null for a non-directory or on an I/O error, and that directory is
            // then skipped.
            File[] searchResults = new File(dir).listFiles();

            if (searchResults != null) {
                // The stop flag is checked before each entry, so Stop, Close and the result limit
                // take effect at the next entry on every directory level.
                for (int i = 0, n = searchResults.length; !stopSearching && i < n; i++) {
                    // Subdirectories are searched depth-first, and only when the subfolder box is
                    // checked. Directory names themselves are never matched.
                    if (searchResults[i].isDirectory() && recursive) {
                        doSearch(searchResults[i].getPath(), pattern, patternExt, recursive);
                    } else if (searchResults[i].isFile() && searchResults[i].getName().matches(pattern) && searchResults[i].getName().matches(patternExt)) {
                        // The limit is checked before adding, so up to maximumToSearch + 1 (1001)
                        // files are queued. The next match after that sets the stop flag and
                        // leaves this directory, and the outer levels stop at their next check.
                        if (countResults > maximumToSearch) {
                            stopSearching = true;     // stop the search, and show dialog
                            return;
                        }
                        // Rows are added on the event dispatch thread. The search thread only
                        // queues them and never waits for them to be added.
                        SwingUtilities.invokeLater(new AddFileInSearchList(searchResults[i], this));
                        countResults++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * From all options selected on the tags, the return are the
     * extensions for the searchfiles.
     *
     * @return The extensions for: animations, sound, images, icons, etc...
     */

    private String getSelectedExtensionsFiles() {
        String str = "";
        if (jCheckAnimation.isSelected())
            str += getExtensionsToSearch("animation");
        if (jCheckImage.isSelected())
            str += getExtensionsToSearch("image");
        if (jCheckSound.isSelected())
            str += getExtensionsToSearch("sound");
        if (jCheckIcon.isSelected())
            str += getExtensionsToSearch("icon");
        return str;
    }

    /**
     * Removes the last search result.
     */

    public void clear() {
        //remove the last search result
        String[] columnHeaders = new String[2];
        columnHeaders[0] = Localization.get("SearchFile.FileName");
        columnHeaders[1] = Localization.get("SearchFile.Folder");

        // The new model again starts with DEFAULT_NUMBER_OF_ROWS blank rows. lastRowInsertIndex is
        // reset below, so addFile fills them from the top.
        model = new ReadOnlyTableModel(columnHeaders, DEFAULT_NUMBER_OF_ROWS);
        table.setModel(model);
        // Setting a new model makes the JTable recreate its columns, so the widths and resize mode
        // are applied again.
        table.getColumnModel().getColumn(0).setPreferredWidth(COL_FILE_NAME_SIZE);
        table.getColumnModel().getColumn(1).setPreferredWidth(COL_FILE_PATH_SIZE);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setEnabled(false);
        lastRowInsertIndex = 0;
        try {
            updatePreviewPanel();
        } catch (Exception ex) {
            //Failed to generate preview
        }
    }

    /**
     * Method to add a new file into a JTable.
     *
     * @param f             the file to add into JTable
     */
    public void addFile(File f) {
        // While the table holds only blank rows it stays disabled, so those rows cannot be
        // selected. The first result enables it.
        table.setEnabled(true);

        // creates a new row with file name and parent path.
        String[] newRow = new String[2];
        newRow[0] = f.getName();
        newRow[1] = f.getParent();

        // add a new row or override a old row
        if (lastRowInsertIndex >= model.getRowCount())
            model.addRow(newRow);
        else {
            model.setValueAt(newRow[0], lastRowInsertIndex, 0);
            model.setValueAt(newRow[1], lastRowInsertIndex, 1);
        }
        lastRowInsertIndex++;
    }

    /**
     * Returns the select value from JTable, otherwise null.
     *
     * @return the file selected.
     */
    public File getSelectedFile() {
        try {
            // With no selection getSelectedRow returns -1, getValueAt throws, and null is
            // returned. The path is rebuilt from the folder column and the name column.
            int rowIndex = table.getSelectedRow();
            return new File(table.getValueAt(rowIndex, 1) + "/" + table.getValueAt(rowIndex, 0));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return the list of values selected
     *
     * @return a Object fill with the values of file(s) selected
     */
    public Object[] getSelectedValues() {
        return new Object[] {getSelectedFile()};
    }

    public int getFileCount() {
        return lastRowInsertIndex;
    }

    /**
     * This method is called whenever the the selected value of the list changes.
     */
    public synchronized void valueChanged(ListSelectionEvent e) {
        try {
            ListSelectionModel selectedValue = (ListSelectionModel) e.getSource();

            // If not have any selection, just forget this event.
            if (selectedValue.isSelectionEmpty()) {
                return;
            }
            File f = getSelectedFile();
            // The preview is rebuilt only when a different file is selected. File.equals compares
            // the paths.
            if (lastSelectedFile == null || !lastSelectedFile.equals(f)) { //avoid the repaint with same values ...
                updatePreviewPanel();
            }
            lastSelectedFile = getSelectedFile(); // save this ...
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Default to the drag gesture
     *
     * @param dge The drag gesture event
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        // The drag always carries a one-element array holding the selected file, or null when no
        // row is selected.
        draggedValues = getSelectedValues();
        dge.startDrag(null, new FileListToTransfer(draggedValues), this);
    }


    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
    }

    /**
     * Handle window events ...
     *
     * @param e Window event
     */
    protected synchronized void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_OPENED) { //WINDOW opened
            // Each type box is enabled only when some supported resource has that category. This
            // is checked every time the window opens, so setResourceType must run before.
            if (isSuportedResouce("animation"))
                jCheckAnimation.setEnabled(true);
            else
                jCheckAnimation.setEnabled(false);
            if (isSuportedResouce("icon"))
                jCheckIcon.setEnabled(true);
            else jCheckIcon.setEnabled(false);

            if (isSuportedResouce("image"))
                jCheckImage.setEnabled(true);
            else jCheckImage.setEnabled(false);

            if (isSuportedResouce("sound"))
                jCheckSound.setEnabled(true);
            else jCheckSound.setEnabled(false);

        } else if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Same shutdown as the Close button: raise the stop flag, wait for the search thread,
            // forget the shared instance, then dispose.
            stopSearching = true;
            if (searchThread != null && SearchFiles.searchThread.isAlive()) {
                try {
                    searchThread.join();
                } catch (InterruptedException iE) {
                    //ignore exception
                }
            }
            SearchFiles.instance = null;
            cancel();
        }
        super.processWindowEvent(e);
    }

    /**
     * Close this window
     * Dispose this window
     */
    void cancel() {
        dispose();
    }

    /**
     * What to do when click in search.
     */
    public void searchPressed() {
        String pattern = JTextFieldSearch.getText();
        // An empty name with at least one type checked lists every file of those types. An empty
        // name with no type checked does nothing.
        if (pattern.equals("")) {
            if (getSelectedExtensionsFiles().equals("")) {
                return;
            } else
                pattern = "*";
        }
        // Browse and Search stay disabled until the search thread enables them again at its end.
        jButtonBrowse.setEnabled(false);
        JButtonStop.setEnabled(true);
        JButtonSearch.setEnabled(false);

        stopSearching = false;
        searchDir = dirField.getText();
        // This is always false, so both patterns are made case-insensitive.
        boolean caseSensitive = false;
        final String patternToSearch = getPatternToSearch(pattern, caseSensitive);
        final String patternExtToSearch = getPatternExtToSearch(caseSensitive);

        startSearchThread(searchDir, patternToSearch, patternExtToSearch, CheckBoxSubDir.isSelected());
    }

    private String getPatternToSearch(String pattern, boolean caseSensitive) {
        // Dots are escaped before stars become ".*", so the dot that a star brings in is not
        // escaped again. For example "a*.png" becomes "a.*\.png". String.matches then tests it
        // against the whole file name, not a part of it.
        String result = pattern.replaceAll("\\.", "\\\\.").replaceAll("\\*", ".*");

        System.out.println(result);
        if (caseSensitive) return result;
        return toIgnoreCasePattern(result);
    }

    private String getPatternExtToSearch(boolean caseSensitive) {
        String result = ".*";
        String exts = getSelectedExtensionsFiles();
        if (exts.length() > 0) {
            String[] extensions = exts.substring(1).split(SPLITPATTERN); //skip the leading separator
            if (extensions != null && extensions.length > 0) {
                // With extensions "png;gif" this gives ".*\.((png)|(gif))", so the name must end
                // in a dot and one of the listed extensions. When no type box is checked, the
                // result stays ".*" and any name passes.
                String tmp = result + "\\.((" + extensions[0] + ")";
                for (int i = 1; i < extensions.length; i++) {
                    tmp += "|(" + extensions[i] + ")";
                }
                result = tmp + ")";
            }
        }
        if (caseSensitive) return result;
        return toIgnoreCasePattern(result);
    }

    /**
     * Builds a case-insensitive regex by hand. Each letter becomes a group of its lower and upper
     * case, and every other character is copied as it is. For example ".*\.png" becomes
     * ".*\.(p|P)(n|N)(g|G)".
     */
    private static String toIgnoreCasePattern(String input) {
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            String s = input.substring(i, i + 1);
            if (s.matches("\\p{Alpha}")) {
                result += "(" + s.toLowerCase() + "|" + s.toUpperCase() + ")";
            } else {
                result += s;
            }
        }
        return result;
    }

    /**
     *  Method for when stop is pressed.
     */
    public void JButtonStopPressed() {
        // Only raises the flag. The search thread sees it at its next entry, then writes the
        // stopped status and enables Browse again.
        JButtonStop.setEnabled(false);
        JButtonSearch.setEnabled(true);
        synchronized (this) {
            stopSearching = true;
        }
    }

    /**
     * Returns the type of a file from its name.
     *
     * @param name The name contained in the name of path ...
     * @return if this is an known file this resturns the type of this file,
     *         otherwise, return -1.
     */
    private static int getFileType(String name) {
        // Matching is by lower-cased suffix, resource by resource in array order, and the first
        // resource with a matching extension decides. The "sound" category gives SOUNDFILE, any
        // other category gives IMAGEORANIMATIONFILE, and no match gives -1.
        name = name.toLowerCase(); // transform all characters in lower case....
        // setResourceType must have been called first, because resSupported is assigned nowhere
        // else.
        for (int i = 0; i < SearchFiles.resSupported.length; i++) {
            if (resSupported[i] != null) {
                String[] ext = SearchFiles.resSupported[i].getSupportedTypeExtensions();
                for (int j = 0; j < ext.length; j++) {
                    // A null category or extension only skips that one extension.
                    try {
                        if (SearchFiles.resSupported[i].getCategory().equals("sound") && //only allows sound
                            name.endsWith(ext[j].toLowerCase())) {
                            return SearchFiles.SOUNDFILE;
                        } else if (name.endsWith(ext[j].toLowerCase())) { //image or animations
                            return SearchFiles.IMAGEORANIMATIONFILE;
                        }
                    } catch (NullPointerException n) {
                        //ignore
                    }
                }
            }
        }
        return -1; // unknown file ...
    }

    /**
     * Returns the extensions of all supported resources of the given category,
     * each preceded by the separator, e.g. ";x;y;z".
     *
     * @param category the category
     * @return all extensions of the category
     */
    private static String getExtensionsToSearch(String category) {
        String result = "";
        String ext[]; // temporary variable for the elements extension for the all elements resource
        for (int i = 0; i < SearchFiles.resSupported.length; i++) {
            if (resSupported[i] != null && resSupported[i].getCategory() != null && SearchFiles.resSupported[i].getCategory().equals(category)) {
                ext = SearchFiles.resSupported[i].getSupportedTypeExtensions();
                for (int j = 0; j < ext.length; j++) {
                    // Every extension is preceded by the separator, so the strings of several
                    // categories can simply be joined. For example ";gif" plus ";png;jpg" gives
                    // ";gif;png;jpg", and the caller strips only the first character.
                    result += SearchFiles.SPLITPATTERN + ext[j];
                }
            }
        }
        return result;
    }

    /**
     * Set all types (animation, images, icons, sound, etc) supported.
     *
     * @param s is the list with supported resourcers ...
     */
    public static void setResourceType(Resource[] s) {
        // Stored as given and shared by every dialog, since the field is static.
        SearchFiles.resSupported = s;
    }


    /**
     * Method for say if one X Resouce is supported or not.
     *
     * @param resToSearch The resource tosearch
     *
     * @return true if this resource is supported by this Tool
     */
    protected boolean isSuportedResouce(String resToSearch) {
        // Needs resSupported to be set, like getFileType.
        for (int i = 0; i < SearchFiles.resSupported.length; i++) {
            if (resSupported[i] != null &&
                resSupported[i].getCategory() != null &&
                SearchFiles.resSupported[i].getCategory().equals(resToSearch)) {
                return true;
            }
        }
        return false;
    }

    // BROWSER: lets the user choose the directory to search in
    private void browsePressed() {
        JFileChooser fc = new JFileChooser(dirField.getText());
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // An accepted directory becomes both the field text and searchDir.
        if (fc.showOpenDialog(dirField.getParent()) == JFileChooser.APPROVE_OPTION) {
            dirField.setText(fc.getSelectedFile().toString());
            searchDir = dirField.getText();
        }
    }

    /**
     * Object wich holds the elements of Cell (JLabel + JPanel)
     */
    static class CellRenderer extends JPanel implements ListCellRenderer {

        private JLabel labelFilePath = new JLabel();
        private JLabel labelFileName = new JLabel();

        /**
         * Row layout: the name gets a fixed 200 px, then a 10 px gap, then the path with at least
         * 500 px.
         */
        public CellRenderer() {
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            // Labels
            labelFileName.setMaximumSize(new Dimension(200, 20));
            labelFileName.setPreferredSize(new Dimension(200, 20));
            labelFileName.setMinimumSize(new Dimension(200, 20));
            add(labelFileName);
            // Spacer
            add(Box.createHorizontalStrut(10));
            // Path
            labelFilePath.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
            labelFilePath.setMinimumSize(new Dimension(500, 20));
            add(labelFilePath);
        }

        public Component getListCellRendererComponent(JList list, Object value, // value to display
                                                      int index, // cell index, maybe of further interest
                                                      boolean isSelected, // is the cell selected
                                                      boolean cellHasFocus) // the list and the cell have the focus
        {
            // Without a list there are no colours to copy, so the panel is returned unchanged.
            // Otherwise value must be a File.
            if (list == null)
                return this;

            if (cellHasFocus) {
                setBorder(BorderFactory.createLineBorder(null));
            } else {
                setBorder(null);
            }
            File f = (File) (value);
            labelFileName.setText(f.getName());
            labelFilePath.setText(f.getParent());
            if (isSelected) {
                labelFileName.setForeground(list.getSelectionForeground());
                labelFilePath.setForeground(list.getSelectionForeground());
                setBackground(list.getSelectionBackground());
            } else {
                labelFileName.setForeground(list.getForeground());
                labelFilePath.setForeground(list.getForeground());
                setBackground(list.getBackground());
            }
            setOpaque(true);

            return this;
        }
    }

    /**
     * Panel without any elements ...
     */
    private static final PanelPreviewer DEFAULT_PANEL_PREVIEW = new PanelPreviewer() {
        // Paints a 10x10 red square in the top-left corner in place of an error message.
        protected void paintErrorMsg(Graphics g, int x, int y, int width, int height) {
            g.setColor(Color.red);
            g.fillRect(0, 0, 10, 10);
        }
    };


}
