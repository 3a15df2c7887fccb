/*
 * Dialog that lists the mobile groups of each family as radio buttons and shows the description
 * and model icons of the selected one. OK disposes the dialog and sets selected, and Cancel clears
 * it. A caller checks isSelected() and then reads getMobileGroup(). A locale change rebuilds the
 * frame titles, the group list and both buttons.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JLighterPanel;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.swing.Util;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;

/**
 * ModelChooser provides a UI to choose any mobile models available for Theme Editor. If user selects a model, call
 * <code>getMobileGroup</code> after dialog return to get selected model.
 */

public class DialogMobileModelChoose extends JDialog implements LocalizationEventListener {
	/**
	 * Vertical stack of the group and model lists, the description box and the button row.
	 */
	JPanel mainPanel = new JTransparentPanel(new BorderLayout());
	JTextPane description = new JTextPane();
	JFramedPanel mobileGroupFrame = new JFramedPanel();
	JFramedPanel mobileModelsFrame = new JFramedPanel();
	JPanel dummyPanel = new JTransparentPanel();
	JPanel modelPanel = new JLighterPanel();
	JPanel buttonPanel = new JTransparentPanel();
	JPanel groupPanel = new JLighterPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	ButtonGroup buttonGroupMobileModel = new ButtonGroup();
	JScrollPane scrollGroups = new JScrollPane(groupPanel);
	JScrollPane scrollModels = new JScrollPane(modelPanel);
	/**
	 * True only after OK; Cancel and close() set it back to false.
	 */
	boolean selected = false;
	/**
	 * The radio button whose group getMobileGroup() returns; set while the list loads and on each
	 * radio click.
	 */
	private ThemeEditorJRadioButton selectedRadioButton;

	/**
	 * An exception from jbInit is only printed, and the dialog is still created.
	 */
	public DialogMobileModelChoose(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		try {
			jbInit();
			pack();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No owner, an empty title and a dialog that is not modal.
	 */
	public DialogMobileModelChoose() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {

		groupPanel.setLayout(new BoxLayout(groupPanel, BoxLayout.Y_AXIS));
		modelPanel.setBorder(BorderFactory.createEmptyBorder());
		modelPanel.setLayout(new FlowLayout());
		modelPanel.setPreferredSize(new Dimension(190, -1));

		scrollModels.setPreferredSize(new Dimension(200, -1));
		scrollModels.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		scrollModels.setOpaque(false);
		scrollModels.setAutoscrolls(false);

		scrollGroups.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollGroups.setPreferredSize(new Dimension(200, -1));
		scrollGroups.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		scrollGroups.setOpaque(false);

		mainPanel.setBorder(null);
		buttonPanel.setBorder(null);

		// currentLocaleChanged, called at the end of jbInit, replaces okButton and cancelButton
		// with new instances, so settings made on these two are lost.
		okButton.addActionListener(new DialogMobileModelChoose_okButton_actionAdapter(this));
		cancelButton.addActionListener(new DialogMobileModelChoose_cancelButton_actionAdapter(this));

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancelButton);

		mobileGroupFrame.add(scrollGroups);
		mobileModelsFrame.add(scrollModels);

		dummyPanel.setLayout(new BoxLayout(dummyPanel, BoxLayout.X_AXIS));
		dummyPanel.add(mobileGroupFrame);
		dummyPanel.add(Box.createHorizontalStrut(5));
		dummyPanel.add(mobileModelsFrame);

		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(dummyPanel);
		mainPanel.add(Box.createVerticalStrut(5));

		description.setEditable(false);
		description.setOpaque(true);
		description.setBorder(BorderFactory.createEmptyBorder());
		// The description's input attributes take the family, size, italic and bold of a default
		// JLabel font. They are then applied to the whole document, where the length plus one also
		// covers the position after the last character.
		MutableAttributeSet attrSet = description.getInputAttributes();
		Font font = new JLabel().getFont();
		StyleConstants.setFontFamily(attrSet, font.getFamily());
		StyleConstants.setFontSize(attrSet, font.getSize());
		StyleConstants.setItalic(attrSet, (font.getStyle() & Font.ITALIC) != 0);
		StyleConstants.setBold(attrSet, (font.getStyle() & Font.BOLD) != 0);
		StyledDocument d = description.getStyledDocument();
		d.setCharacterAttributes(0, d.getLength() + 1, attrSet, false);

		// Fixed 50 pixel height that stretches to any width.
		JPanel panel = new JLighterPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(1, 50));
		panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 50));
		panel.setMinimumSize(new Dimension(1, 50));
		// One pixel side gap outside a one pixel line in a darker active caption border colour,
		// with three pixels of padding inside.
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1),
				BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Util.darker(SystemColor.activeCaptionBorder), 1),
				BorderFactory.createEmptyBorder(3, 3, 3, 3))));
		panel.add(description, BorderLayout.CENTER);

		mainPanel.add(panel);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(buttonPanel);

		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(mainPanel);
		this.setResizable(false);
		// The constructor calls pack() after jbInit, which resizes the dialog to its preferred
		// size and replaces these 415 by 380 pixels.
		this.setSize(415, 380);

		// The currentLocaleChanged call below empties groupPanel and fills it again.
		loadSupportedMobiles();

		// Caret and background both take the panel colour, so the read-only text shows no caret
		// and blends into the panel.
		description.setCaretColor(panel.getBackground());
		description.setBackground(panel.getBackground());
		description.setFont(new JLabel().getFont());

		currentLocaleChanged();
		// From here on, every locale change runs currentLocaleChanged again.
		Localization.addEventListener(this);

	}

	/**
	 * Rebuilds every localized part with the current strings: the frame titles, the group list
	 * through loadSupportedMobiles, and two new buttons with new listeners.
	 */
	public void currentLocaleChanged() {
		mobileGroupFrame.setFrameTitle(Localization.get("DialogMobileModelChoose.group_frame_title"));
		mobileModelsFrame.setFrameTitle(Localization.get("DialogMobileModelChoose.models_frame_title"));

		groupPanel.removeAll();

		loadSupportedMobiles();

		buttonPanel.removeAll();
		okButton = new JButton(Localization.get("DialogMobileModelChoose.button_ok"));
		cancelButton = new JButton(Localization.get("DialogMobileModelChoose.button_cancel"));

		okButton.addActionListener(new DialogMobileModelChoose_okButton_actionAdapter(this));
		cancelButton.addActionListener(new DialogMobileModelChoose_cancelButton_actionAdapter(this));

		// Both buttons get the larger width and the larger height of the two; with OK at 60 by 25
		// and Cancel at 80 by 25, both become 80 by 25.
		Dimension bts = new Dimension(Math.max(okButton.getPreferredSize().width, cancelButton.getPreferredSize().width),
				Math.max(okButton.getPreferredSize().height, cancelButton.getPreferredSize().height));
		okButton.setPreferredSize(bts);
		okButton.setMaximumSize(bts);
		okButton.setMinimumSize(bts);
		cancelButton.setPreferredSize(bts);
		cancelButton.setMaximumSize(bts);
		cancelButton.setMinimumSize(bts);

		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancelButton);
	}

	/**
	 * Loads all supported mobiles available on system within the UI
	 */
	public void loadSupportedMobiles() {
		// For each family in sorted order, a bold 12 point label, one radio button for each of its
		// groups and a 10 pixel gap are added.
		String[] families = MobileGroupManager.getInstance().getSortedFamilyList();
		for (int i = 0; i < families.length; i++) {
			String family = families[i];
			JLabel label = new JLabel(Localization.get(family));
			groupPanel.add(label);
			label.setFont(label.getFont().deriveFont(Font.BOLD, 12.0F));
			for (MobileGroup group : (List<MobileGroup>) MobileGroupManager.getInstance().getGroupsByFamily(family)) {
				ThemeEditorJRadioButton rb = new ThemeEditorJRadioButton(group);
				rb.addActionListener(new DialogMobileModelChoose_jRadioButton_actionAdapter(this));
				buttonGroupMobileModel.add(rb);
				// The ButtonGroup keeps only one button selected, so after the loop the last radio
				// added holds the selection, until the scan below moves it to the first.
				rb.setSelected(true);
				rb.setOpaque(false);
				this.selectedRadioButton = rb;
				groupPanel.add(rb);
			}
			groupPanel.add(Box.createVerticalStrut(10));
		}

		//	Select first mobile
		if (families != null) {
			// Labels and struts are skipped; the first radio button found becomes the selection.
			// If none exists, selectedRadioButton keeps its previous value.
			for (int i = 0; i < groupPanel.getComponentCount(); i++) {
				if (groupPanel.getComponent(i) instanceof ThemeEditorJRadioButton) {
					JRadioButton radio = ((JRadioButton) groupPanel.getComponent(i));
					selectedRadioButton = (ThemeEditorJRadioButton) radio;
					radio.setSelected(true);
					break;
				}
			}
		}

		// Shows the description and icons of the selection.
		updateScreen();
	}

	/**
	 * Return the selected Mobile group
	 */
	public MobileGroup getMobileGroup() {
		// Returns the current radio button's group even after Cancel, so callers check
		// isSelected() first.
		return (selectedRadioButton.getMobileGroup());
	}

	void okButton_actionPerformed(ActionEvent e) {
		this.dispose();
		selected = true;
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		this.dispose();
		selected = false;
	}

	/**
	 *
	 * @return If the user selects a model from this list
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only clears the flag; the dialog is not hidden or disposed.
	 */
	public void close() {
		selected = false;
	}

	void jRadioButton_actionPerformed(ActionEvent e) {
		selectedRadioButton = (ThemeEditorJRadioButton) e.getSource();
		updateScreen();
	}


	/**
	 * Sets the description and rebuilds the model panel with one 50 by 110 label for each icon
	 * whose width and height are both positive. Any exception, such as one from having no selected
	 * radio button yet, is swallowed and leaves the screen as it was.
	 */
	void updateScreen() {
		try {
			description.setText(selectedRadioButton.getDescription());
			Icon[] icons = selectedRadioButton.getIcons();
			// The panel is hidden while its labels are removed and added, and shown again once
			// they are all in place.
			modelPanel.setVisible(false);
			modelPanel.removeAll();
			for ( int i = 0; i < icons.length; i++ ){
				if ( icons[i].getIconHeight() > 0 && icons[i].getIconWidth() > 0 ){
					final JLabel label = new JLabel(icons[i]);
					label.setPreferredSize(new Dimension(50, 110));
					modelPanel.add(label);
				}
			}
			modelPanel.setVisible(true);
		}
		catch (Exception ex) {
		}
	}


}
