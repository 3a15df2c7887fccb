/*
 * Abstract Swing panel that attaches a file to the selected Resource theme element, either through
 * a browse dialog or a file drop, and then shows the file's name, its size in kb and whether Clear
 * is enabled. Browse and drop both end in addResource, which writes the file into the resource and
 * passes it on to panelPreviewer. A single static JFileChooser is shared by all instances, and its
 * filter is rebuilt from the selected resource's supported extensions before each dialog opens.
 * Subclasses supply the previewer through initPanelPreviewer, which the constructor calls.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import themeeditor.Resource.Localization;
import themeeditor.components.io.FileFilterTypeJFileChooser;
import themeeditor.components.swing.JThemeResourceList;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.swing.PanelPreviewer;
import themeeditor.components.swing.Util;
import themeeditor.components.swing.filechooser.FilePreviewerInterface;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.view.components.UIUtils;

public abstract class PanelResource extends PanelThemeElement {

	/**
	 * Shared by every PanelResource instance; each browse overwrites its filters, selected file
	 * and accessory, so one panel's settings never reach the next dialog.
	 */
	private static final JFileChooser jfc = new JFileChooser();
	protected JButton jButtonBrowse = new JButton();
	protected JButton jButtonClear = new JButton();
	protected JLabel lFileSize = new JLabel();
	protected JTextField jTextFieldResourceValue = new JTextField();
	/**
	 * Assigned by the subclass in initPanelPreviewer; it is dereferenced without a null check in
	 * addResource, clear, notifyChangeList and setMaxVisualResourceDimension.
	 */
	protected PanelPreviewer panelPreviewer;
	private String oldTextFieldResourceValue = "";
	private boolean oldButtonRemoveValue = false;
	/**
	 * When non-null it must implement FilePreviewerInterface, because the browse handler casts it
	 * to that type.
	 */
	private JComponent fileChooserAccessory;
	/**
	 * Rebuilt by resetExtension just before each dialog opens.
	 */
	private FileFilterTypeJFileChooser fileFilter = new FileFilterTypeJFileChooser();

	public PanelResource(JTabbedPane jtp) {
		super(jtp);

		// Runs inside the constructor, so a subclass override executes before that subclass's own
		// field initializers have run.
		initPanelPreviewer();
		
	}

	protected abstract void initPanelPreviewer();
	
	protected void jbInit() throws Exception {

		super.jbInit();

		// Files dropped on the select panel go through the listener to actionDrop and then
		// addResource.
		PanelResource_DropTargetListener dtl = new PanelResource_DropTargetListener(this);
		themeElementSelectPanel.setDropTarget(dtl);

		jButtonBrowse.addActionListener(new PanelResource_jButtonBrowse_actionAdapter(this));
		jButtonClear.addActionListener(new PanelResource_jButtonClear_actionAdapter(this));		


		JPanel panelResourceValues = new JTransparentPanel(new BorderLayout());
		
		// Read-only, so the value changes only through browse, drop or clear.
		jTextFieldResourceValue.setEditable(false);

		JPanel tmpPanel = new JTransparentPanel (new BorderLayout());
		tmpPanel.add(jTextFieldResourceValue, BorderLayout.CENTER);
		tmpPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
		
		panelResourceValues.add (tmpPanel, BorderLayout.CENTER);		
		panelResourceValues.setBorder(BorderFactory.createEmptyBorder());		
		
		
		JPanel panelFileSize = new JTransparentPanel ();
		panelFileSize.setLayout (new BorderLayout());
		panelFileSize.setBorder(BorderFactory.createEmptyBorder());
		lFileSize.setBorder(BorderFactory.createEmptyBorder(0, 4, 3, 4));
		lFileSize.setForeground(Util.darker(panelFileSize.getBackground(), 80));
		lFileSize.setFont(lFileSize.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		panelFileSize.add(lFileSize, BorderLayout.CENTER);
		panelFileSize.add (jButtonBrowse, BorderLayout.EAST);
		
		JPanel panelClear = new JTransparentPanel ();
		panelClear.setLayout (new BorderLayout());
		panelClear.setBorder(BorderFactory.createEmptyBorder());
			
		panelClear.add (jButtonClear, BorderLayout.EAST);
				
	
		
		
		
		// Stacks, top to bottom: an 8px strut, the value field, a 3px strut, the size label with
		// Browse, a 3px strut, the Clear row, then glue that takes up the remaining height.
		themeElementSelectPanel.setLayout(new BoxLayout (themeElementSelectPanel, BoxLayout.Y_AXIS));

		themeElementSelectPanel.add (Box.createVerticalStrut (8));
		themeElementSelectPanel.add (panelResourceValues);
		themeElementSelectPanel.add (Box.createVerticalStrut (3));				

		themeElementSelectPanel.add (panelFileSize);
		themeElementSelectPanel.add (Box.createVerticalStrut (3));					
		themeElementSelectPanel.add (panelClear);		

		themeElementSelectPanel.add (Box.createVerticalGlue ());
		
	}

	public void currentLocaleChanged() {
				
		// Dropping the forced sizes lets getPreferredSize measure the newly localized text rather
		// than the size fixed at the last locale change.
		jButtonClear.setPreferredSize (null);
		jButtonBrowse.setPreferredSize (null);
		jButtonClear.setMaximumSize (null);
		jButtonBrowse.setMaximumSize (null);
		jButtonBrowse.setText(Localization.get("Browse"));
		jButtonClear.setText(Localization.get("Clear"));
		jButtonBrowse.validate();
		jButtonClear.validate();
		// give both buttons the size of the wider one
		Dimension browseSize = jButtonBrowse.getPreferredSize();
		Dimension clearSize = jButtonClear.getPreferredSize();
		// Example: if Browse measures 90 px wide and Clear 70 px, both get Browse's 90 px size; on
		// a tie the else branch copies Clear's equal size.
		if (browseSize.width > clearSize.width) {
			jButtonClear.setPreferredSize(browseSize);
			jButtonClear.setMaximumSize(browseSize);
			jButtonBrowse.setMaximumSize(browseSize);
		} else {
			jButtonBrowse.setPreferredSize(clearSize);			
			jButtonClear.setMaximumSize(clearSize);
			jButtonBrowse.setMaximumSize(clearSize);
		}

		
		
		// Rebuilds the size label, which holds localized text.
		resetTextFieldResourceValue();

		super.currentLocaleChanged();
	}

	protected void setFileChooserAccessory(JComponent jcomponent) {
		this.fileChooserAccessory = jcomponent;
	}
	
	public static JFileChooser getJFileChooser() {
		return jfc;
	}

	/**
	 * Casts the selection; a non-Resource element throws ClassCastException, and a null selection
	 * returns null.
	 */
	public Resource getSelectedResource() {

		return (Resource)getSelectedThemeElement();

	}

	/**
	 * Empty hook for subclasses; in this class only a successful addResource calls it.
	 */
	protected void resourceSelected() {};

	/**
	 * A null selection, or any exception while reading it, falls through to the catch, which shows
	 * an empty name, 0 kb and a disabled Clear.
	 */
	public void resetTextFieldResourceValue() {

		try {
			
			Resource selectedThemeElement = getSelectedResource();

			jTextFieldResourceValue.setText(selectedThemeElement.getFile().getName());
			
			lFileSize.setText(Localization.get("PanelResource.file_size_label") + " " + selectedThemeElement.getFileSize() + " kb");
			
			if (selectedThemeElement.isEmpty()) {
				jButtonClear.setEnabled( false );
			} else {
				jButtonClear.setEnabled( true );
			}

		} catch (Exception e) {

			jTextFieldResourceValue.setText("");
			lFileSize.setText(Localization.get("PanelResource.file_size_label") + " " + 0 + " kb");
			jButtonClear.setEnabled( false );

		}


	}

	/**
	 * If the selection is not a Resource, the filter keeps the types it held before.
	 */
	protected void resetExtension() {
		ThemeElement tm = getSelectedThemeElement();
		
		if (tm instanceof Resource) {
			String [] extens = ((Resource) tm).getSupportedTypeExtensions();
			fileFilter.reset();
			for (int i = 0; i < extens.length; i++) {
				fileFilter.addType(extens[i]);				
			}

		}
	}
	
	/**
	 * Only existing files are applied; if set throws IllegalArgumentException, the display is
	 * rebuilt from the model and the error is shown.
	 */
	protected void addResource(File selectedFile) {
		try {
			if (selectedFile.exists()) {

				Resource selectedThemeElement;
				selectedThemeElement = getSelectedResource();

				selectedThemeElement.set (selectedFile);

				// The previous text and Clear state are saved before they are overwritten.
				oldTextFieldResourceValue = jTextFieldResourceValue.getText();
				oldButtonRemoveValue = jButtonClear.isEnabled();

				jTextFieldResourceValue.setText(selectedFile.getName());
				jTextFieldResourceValue.setToolTipText(selectedFile.getName());
				lFileSize.setText(Localization.get("PanelResource.file_size_label") + " " + selectedThemeElement.getFileSize() + " kb");
				
				jButtonClear.setEnabled( true );

				// A previewer failure is only printed, so the rest of the update still runs.
				try {
					panelPreviewer.setResource (selectedThemeElement);
				} catch (Exception previewerException) { previewerException.printStackTrace(); }

				// updateResourceSelected runs first, then the subclass hook.
				updateResourceSelected();
				resourceSelected();
			}
			else {
				UIUtils.showErrorMessage (this, "PanelResource.fileNotFound", new Object[] { selectedFile.getName() });
			}
		} catch(IllegalArgumentException fe) {
			resetTextFieldResourceValue();
			UIUtils.showErrorMessage(this, fe);
		}
	}

	protected void jButtonBrowse_actionPerformed() {
		try {
			resetExtension();
			
			// With the all-files option off and earlier filters removed, the dialog offers only
			// the selected resource's extensions.
			jfc.setAcceptAllFileFilterUsed(false);
			

			
			jfc.resetChoosableFileFilters();
			jfc.setFileFilter(fileFilter);
			
			
			// Clears any file left selected in the shared chooser by an earlier browse.
			jfc.setSelectedFile(new File(""));
			// Resets the accessory so it does not preview the previously chosen file.
			if (fileChooserAccessory != null) {
				((FilePreviewerInterface) fileChooserAccessory).reset();
			}
			
			jfc.setAccessory (fileChooserAccessory);

			
			// Only approval changes the resource; cancelling leaves it untouched.
			if (jfc.showOpenDialog (this) == JFileChooser.APPROVE_OPTION) {

								
				File selectedFile = jfc.getSelectedFile ();
			
				addResource(selectedFile);

			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void jButtonClear_actionPerformed(ActionEvent e) {
		Resource selectedThemeElement = getSelectedResource();
		// The branch below shows whatever file the resource still reports after clear.
		selectedThemeElement.clear();
		selectedThemeElement.getAsString();
		
		if (!selectedThemeElement.isEmpty()) {
			jTextFieldResourceValue.setText(selectedThemeElement.getFile().getName());
			jTextFieldResourceValue.setToolTipText(selectedThemeElement.getFile().getName());
		}
		else {
			jTextFieldResourceValue.setText("");
			jTextFieldResourceValue.setToolTipText("");
		}
		
		lFileSize.setText(Localization.get("PanelResource.file_size_label") + " " + selectedThemeElement.getFileSize() + " kb");
		
		try {
			panelPreviewer.setResource(selectedThemeElement);
		} catch (Exception preivewerException) { preivewerException.printStackTrace(); }
		
		// Clear is disabled after clearing whatever the resource reports.
		jButtonClear.setEnabled(false);
		
		updateResourceSelected();		
	}

	public void notifyChangeList() {
		Resource selectedThemeElement = null;

		try {
			selectedThemeElement = getSelectedResource();
			// Browse is enabled only while something is selected.
			jButtonBrowse.setEnabled (selectedThemeElement != null);
			
			if (selectedThemeElement != null) {

				if ( !selectedThemeElement.isEmpty() ) {
					jTextFieldResourceValue.setText(selectedThemeElement.getFile().getName());
					jTextFieldResourceValue.setToolTipText(selectedThemeElement.getFile().getName());
					jButtonClear.setEnabled( true );
				} else {
					jTextFieldResourceValue.setText("");
					jTextFieldResourceValue.setToolTipText("");
					jButtonClear.setEnabled( false );
				}

				lFileSize.setText(Localization.get("PanelResource.file_size_label") + " " + selectedThemeElement.getFileSize() + " kb");

				try {
					panelPreviewer.setResource (selectedThemeElement);
				} catch (Exception e) { e.printStackTrace(); }
			} else {
				// With nothing selected there is nothing to show or clear.
				jTextFieldResourceValue.setText("");
				jTextFieldResourceValue.setToolTipText("");
				jButtonClear.setEnabled( false );
			}

		} catch (Exception e) { e.printStackTrace(); }

	}

	/**
	 * Dropped files follow the same path as browsed ones, including the existence check.
	 */
	protected void actionDrop(File file) {
		addResource(file);		
	}

	public void initJThemeElementList() {
		jThemeElementList = new JThemeResourceList();
		jThemeElementListPreview = new JThemeResourceList();
	}

	/**
	 * Setting all four sizes pins the previewer so the layout cannot grow or shrink it; validate
	 * then lays the panel out again.
	 */
	public void setMaxVisualResourceDimension(Dimension dim) {
		panelPreviewer.setSize(dim);
		panelPreviewer.setMaximumSize(dim);
		panelPreviewer.setPreferredSize(dim);
		panelPreviewer.setMinimumSize(dim);
		validate();
	}

}
