/*
 * Shows a theme's summary as twelve label and text field rows, and keeps those fields and the
 * summary's values in step in both directions. linkView binds the panel to a theme's
 * SummaryInterface and fills the rows through initView. Caret events in any field copy changed
 * texts into the summary, and value-change events from the theme copy a SummaryField's value back
 * into its field. A per-thread marker and a linking flag stop each direction from re-triggering
 * the other. editingSummary, labels and textComps are only set by linkView, so the handlers that
 * read them need a linked summary.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JLighterPanel;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.util.Debug;
import themeeditor.framework.SummaryInterface;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.UndoManager;
import themeeditor.framework.doc.resources.SummaryField;
import themeeditor.framework.view.components.ControlInterface;
import themeeditor.framework.view.components.ResourceSelectionListener;
import themeeditor.framework.view.components.SelectionController;
import themeeditor.framework.view.components.ThemeLinkInterface;

public class PanelResourceSummary extends JLighterPanel implements ControlInterface, ThemeLinkInterface, LocalizationEventListener, ResourceSelectionListener, ThemeEventListener {

	/**
	 * Holds a non-null marker while this panel is itself writing to the summary or to a field;
	 * themeElementValueChanged skips events while the marker is set on the calling thread. Being
	 * thread-local, a marker set on one thread never blocks events on another.
	 */
	protected ThreadLocal blockEvent = new ThreadLocal();
	
  JFramedPanel framedPanel = new JFramedPanel();
 
  JLabel jLabel_0 = new JLabel();
  JTextField jTextComponent_0 = new JTextField();

  ButtonGroup buttonGroup1 = new ButtonGroup();
  JPanel jPanel12B = new JTransparentPanel();
  JLabel jLabel_1 = new JLabel();
  JTextField jTextComponent_1 = new JTextField();
  JLabel jLabel_2 = new JLabel();
  JTextField jTextComponent_2 = new JTextField();
  JLabel jLabel_3 = new JLabel();
  JTextField jTextComponent_3 = new JTextField();
  JLabel jLabel_4 = new JLabel();
  JTextField jTextComponent_4 = new JTextField();
  JLabel jLabel_5 = new JLabel();
  JButton jButtonClear = new JButton();
  JTextField jTextComponent_5 = new JTextField();
  JTextField jTextComponent_6 = new JTextField();
  JTextField jTextComponent_7 = new JTextField();
  JTextField jTextComponent_8 = new JTextField();
  JTextField jTextComponent_9 = new JTextField();
  JTextField jTextComponent_10 = new JTextField();
  JTextPane jTextComponent_11 = new JTextPane();
  JLabel jLabel_6 = new JLabel();
  JLabel jLabel_7 = new JLabel();
  JLabel jLabel_8 = new JLabel();
  JLabel jLabel_9 = new JLabel();
  JLabel jLabel_10 = new JLabel();
  JLabel jLabel_11 = new JLabel();
  JTabbedPane parent;
  /**
   * Filled by initView and indexed by summary index, so labels[i] and textComps[i] show entry i;
   * null until the first linkView.
   */
  private JLabel[] labels;
  private JTextComponent[] textComps;
  /**
   * The summary being edited; null before linkView and after unlinkView.
   */
  private SummaryInterface editingSummary;
  JPanel jPanel01 = new JTransparentPanel();
  JPanel jPanel05 = new JTransparentPanel();
  JPanel jPanel07 = new JTransparentPanel();
  JPanel jPanel11 = new JTransparentPanel();
  JPanel jPanel12 = new JTransparentPanel();
  JPanel jPanel10 = new JTransparentPanel();
  JPanel jPanel09 = new JTransparentPanel();
  JPanel jPanel04 = new JTransparentPanel();
  JPanel jPanel03 = new JTransparentPanel();
  JPanel jPanel02 = new JTransparentPanel();
  JPanel jPanel7 = new JTransparentPanel();
  JPanel jPanel8 = new JTransparentPanel();
  JPanel jPanel9 = new JTransparentPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane scroll = new JScrollPane();

  /**
   * Any exception from jbInit is printed and swallowed, so construction always returns, possibly
   * with a partly built panel.
   */
  public PanelResourceSummary(JTabbedPane parent) {
    try {
      this.parent=parent;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Sizes every widget and puts each label and field pair in its own row panel. The rows are
   * stacked in jPanel12B, which scrolls inside the framed panel. It ends by registering for locale
   * and resource-selection events.
   */
  void jbInit() throws Exception {

    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createEmptyBorder());
    jLabel_0.setMaximumSize(new Dimension(80, 15));
    jLabel_0.setMinimumSize(new Dimension(60, 15));
    jLabel_0.setPreferredSize(new Dimension(70, 15));
    jLabel_0.setRequestFocusEnabled(true);
    jLabel_0.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel_0.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_0.setText("Label 0");
    jTextComponent_0.setEnabled(true);
    jTextComponent_0.setDoubleBuffered(false);
    jTextComponent_0.setMinimumSize(new Dimension(290, 20));
    jTextComponent_0.setPreferredSize(new Dimension(290, 20));
    jTextComponent_0.setEditable(false);
    jTextComponent_0.setText("");
    // PAGE_AXIS stacks the row panels top to bottom in the order they are added below.
    jPanel12B.setLayout(new BoxLayout(jPanel12B, BoxLayout.PAGE_AXIS));

    jLabel_1.setMaximumSize(new Dimension(80, 15));
    jLabel_1.setMinimumSize(new Dimension(60, 15));
    jLabel_1.setPreferredSize(new Dimension(70, 15));
    jLabel_1.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_1.setText("Label 1");
    jLabel_1.setVerticalAlignment(SwingConstants.CENTER);
    jTextComponent_1.setEnabled(true);
    jTextComponent_1.setMinimumSize(new Dimension(290, 20));
    jTextComponent_1.setPreferredSize(new Dimension(290, 20));
    jTextComponent_1.setRequestFocusEnabled(true);
    jTextComponent_1.setEditable(false);
    jTextComponent_1.setText("");
    jLabel_2.setMaximumSize(new Dimension(80, 15));
    jLabel_2.setMinimumSize(new Dimension(60, 15));
    jLabel_2.setOpaque(false);
    jLabel_2.setPreferredSize(new Dimension(70, 15));
    jLabel_2.setRequestFocusEnabled(true);
    jLabel_2.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_2.setText("Label 2");
    jTextComponent_2.setEnabled(true);
    jTextComponent_2.setMinimumSize(new Dimension(200, 20));
    jTextComponent_2.setPreferredSize(new Dimension(290, 20));
    jTextComponent_2.setEditable(false);
    jTextComponent_2.setText("");
    jLabel_3.setMaximumSize(new Dimension(80, 15));
    jLabel_3.setMinimumSize(new Dimension(60, 15));
    jLabel_3.setPreferredSize(new Dimension(70, 15));
    jLabel_3.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_3.setText("Label 3");
    jTextComponent_3.setEnabled(true);
    jTextComponent_3.setMinimumSize(new Dimension(290, 20));
    jTextComponent_3.setPreferredSize(new Dimension(290, 20));
    jTextComponent_3.setEditable(false);
    jTextComponent_3.setText("");
    jLabel_4.setMaximumSize(new Dimension(80, 15));
    jLabel_4.setMinimumSize(new Dimension(40, 15));
    jLabel_4.setPreferredSize(new Dimension(70, 15));
    jLabel_4.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_4.setText("Label 4");
    jTextComponent_4.setEnabled(true);
    jTextComponent_4.setMinimumSize(new Dimension(290, 20));
    jTextComponent_4.setPreferredSize(new Dimension(100, 20));
    jTextComponent_4.setEditable(false);
    jTextComponent_4.setText("");
    jLabel_5.setMaximumSize(new Dimension(80, 15));
    jLabel_5.setMinimumSize(new Dimension(60, 15));
    jLabel_5.setPreferredSize(new Dimension(60, 15));
    jLabel_5.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_5.setText("Label 5");
    this.setOpaque(true);
    framedPanel.setLayout(new BorderLayout());

    jButtonClear.addActionListener(new PanelResourceSummary_jButtonClear_actionAdapter(this));
    jTextComponent_5.setText("");
    jTextComponent_5.setEditable(false);
    jTextComponent_5.setPreferredSize(new Dimension(100, 20));
    jTextComponent_5.setMinimumSize(new Dimension(290, 20));
    jTextComponent_5.setEnabled(true);
    jTextComponent_6.setText("");
    jTextComponent_6.setEditable(false);
    jTextComponent_6.setPreferredSize(new Dimension(100, 20));
    jTextComponent_6.setMinimumSize(new Dimension(290, 20));
    jTextComponent_6.setEnabled(true);
    jTextComponent_7.setText("");
    jTextComponent_7.setEditable(false);
    jTextComponent_7.setPreferredSize(new Dimension(100, 20));
    jTextComponent_7.setMinimumSize(new Dimension(290, 20));
    jTextComponent_7.setEnabled(true);
    jTextComponent_8.setText("");
    jTextComponent_8.setEditable(false);
    jTextComponent_8.setPreferredSize(new Dimension(290, 20));
    jTextComponent_8.setMinimumSize(new Dimension(290, 20));
    jTextComponent_8.setEnabled(true);
    jTextComponent_9.setText("");
    jTextComponent_9.setEditable(false);
    jTextComponent_9.setPreferredSize(new Dimension(290, 20));
    jTextComponent_9.setMinimumSize(new Dimension(290, 20));
    jTextComponent_9.setEnabled(true);
    jTextComponent_10.setText("");
    jTextComponent_10.setEditable(false);
    jTextComponent_10.setPreferredSize(new Dimension(290, 20));
    jTextComponent_10.setMinimumSize(new Dimension(290, 20));
    jTextComponent_10.setEnabled(true);
    jTextComponent_11.setText("");
    jTextComponent_11.setEditable(false);
    jScrollPane1.setMinimumSize(new Dimension(290, 40));
    jScrollPane1.setPreferredSize(new Dimension(290, 40));
    jTextComponent_11.setToolTipText("");
    jTextComponent_11.setText("");
    // Copies the default JLabel font into the text pane's input attributes so the multi-line field
    // looks like the single-line ones.
    MutableAttributeSet inputAttributes = jTextComponent_11.getInputAttributes();
    Font font = new JLabel().getFont();        
    StyleConstants.setFontFamily(inputAttributes, font.getFamily());
    StyleConstants.setFontSize(inputAttributes, font.getSize());
    StyleConstants.setItalic(inputAttributes, (font.getStyle() & Font.ITALIC) != 0);
    StyleConstants.setBold(inputAttributes, (font.getStyle() & Font.BOLD) != 0);
    StyledDocument styledDocument = jTextComponent_11.getStyledDocument();
    // The range runs one past the document length so the end position is covered as well: 0 to 1
    // on the empty document. Passing false merges these attributes rather than replacing them.
    styledDocument.setCharacterAttributes(0, styledDocument.getLength()+1, inputAttributes, false);
    jLabel_6.setText("Label 6");
    jLabel_6.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_6.setPreferredSize(new Dimension(70, 15));
    jLabel_6.setMinimumSize(new Dimension(60, 15));
    jLabel_6.setMaximumSize(new Dimension(80, 15));
    jLabel_7.setText("Label 7");
    jLabel_7.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_7.setPreferredSize(new Dimension(60, 15));
    jLabel_7.setMinimumSize(new Dimension(60, 15));
    jLabel_7.setMaximumSize(new Dimension(80, 15));
    jLabel_8.setText("Label 8");
    jLabel_8.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_8.setPreferredSize(new Dimension(70, 15));
    jLabel_8.setMinimumSize(new Dimension(60, 15));
    jLabel_8.setMaximumSize(new Dimension(80, 15));
    jLabel_9.setText("Label 9");
    jLabel_9.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_9.setPreferredSize(new Dimension(70, 15));
    jLabel_9.setMinimumSize(new Dimension(60, 15));
    jLabel_9.setMaximumSize(new Dimension(80, 15));
    jLabel_10.setText("Label 10");
    jLabel_10.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_10.setPreferredSize(new Dimension(70, 15));
    jLabel_10.setMinimumSize(new Dimension(60, 15));
    jLabel_10.setMaximumSize(new Dimension(80, 15));
    jLabel_11.setText("Label 11");
    jLabel_11.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel_11.setPreferredSize(new Dimension(70, 15));
    jLabel_11.setMinimumSize(new Dimension(60, 15));
    jLabel_11.setMaximumSize(new Dimension(80, 15));
    jPanel8.setPreferredSize(new Dimension(15, 10));
    jPanel9.setPreferredSize(new Dimension(15, 10));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // Hides the rows holding indices 0 and 10; initView still maps and fills those fields.
    jPanel01.setVisible(false);
    jPanel11.setVisible(false);
    jPanel12B.add(jPanel01, null);
    jPanel01.add(jLabel_0, null);
    jPanel01.add(jTextComponent_0, null);
    jPanel12B.add(jPanel02, null);
    jPanel02.add(jLabel_1, null);
    jPanel02.add(jTextComponent_1, null);
    jPanel12B.add(jPanel03, null);
    jPanel03.add(jLabel_2, null);
    jPanel03.add(jTextComponent_2, null);
    jPanel12B.add(jPanel04, null);
    jPanel04.add(jLabel_3, null);
    jPanel04.add(jTextComponent_3, null);
    jPanel12B.add(jPanel05, null);
    jPanel05.add(jLabel_4, null);
    jPanel05.add(jTextComponent_4, null);
    jPanel05.add(jPanel8, null);
    jPanel05.add(jLabel_5, null);
    jPanel05.add(jTextComponent_5, null);
    jPanel12B.add(jPanel07, null);
    jPanel07.add(jLabel_6, null);
    jPanel07.add(jTextComponent_6, null);
    jPanel07.add(jPanel9, null);
    jPanel07.add(jLabel_7, null);
    jPanel07.add(jTextComponent_7, null);
    jPanel12B.add(jPanel09, null);
    jPanel09.add(jLabel_8, null);
    jPanel09.add(jTextComponent_8, null);
    jPanel12B.add(jPanel10, null);
    jPanel10.add(jLabel_9, null);
    jPanel10.add(jTextComponent_9, null);
    jPanel12B.add(jPanel11, null);
    jPanel11.add(jLabel_10, null);
    jPanel11.add(jTextComponent_10, null);
    jPanel12B.add(jPanel12, null);
    jPanel12.add(jLabel_11, null);
    jPanel12.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jTextComponent_11, null);
    jScrollPane1.setViewportBorder(BorderFactory.createLoweredBevelBorder());
    // BoxLayout ignores the constraint, so the button row is simply appended as the last row.
    jPanel12B.add(jPanel7, BorderLayout.SOUTH);
    jPanel7.add(jButtonClear, null);
    this.add(framedPanel, BorderLayout.CENTER);

    scroll.setViewportView(jPanel12B);
    framedPanel.add(scroll, BorderLayout.CENTER);
    Localization.addEventListener(this);
    // Called now so the button and frame title get localized text at once; labels is still null
    // here, so field labels wait until linkView.
    currentLocaleChanged();
    SelectionController.getInstance().addResourceSelectionListener(this);
  }

  void jRadioButton1_actionPerformed() {
  }

  void jButtonOpenEdit_actionPerformed() {
  }

  public void setEditMode(boolean editMode) {
  }

  public void setViewMode(boolean viewMode) {
  }

  /**
   * True only while linkView runs, so the caret events raised by initView's setText calls are not
   * copied back into the summary.
   */
  boolean linking = false;
  /**
   * Order matters: editingSummary must be set before initView reads it, and isCorrect runs only
   * after every field is filled. The elapsed time goes to the debug log in seconds, for example
   * 250 ms is printed as 0.25s.
   */
  public void linkView(Theme theme) {
  	// Matches the scroll area's background to the framed panel's.
  	scroll.getViewport().setBackground(framedPanel.getBackground());
  	scroll.setBackground(framedPanel.getBackground());
    linking = true;
    long time = System.currentTimeMillis();
    Debug.println("|\t|\t|\t| Start  \tLinking PanelResourceSummary");
    this.editingSummary = theme.getSummary();
    theme.addThemeEventListener(this);
    initView();
    editingSummary.isCorrect();
    Debug.println("|\t|\t|\t| Finish \tLinking PanelResourceSummary " + ((double) (System.currentTimeMillis() - time) / 1000.0) + "s");
    linking = false;
  }

  /**
   * Only drops the summary reference; listeners added by linkView and initView stay registered,
   * and the fields keep their last text.
   */
  public void unlinkView(){
  	editingSummary = null;
  }

  /**
   * Relabels the button, the frame and, once a summary is linked, each field from the summary's
   * localization keys.
   */
  public void currentLocaleChanged() {
    jButtonClear.setText(Localization.get("PanelResourceSummary.button_clear_all"));
    framedPanel.setFrameTitle(Localization.get("PanelResourceSummary.frame_title"));
    
    // labels is null until the first linkView, so before that only the button and title change.
    if (editingSummary != null && labels != null) {
      for (int i = editingSummary.FIRST(); i < editingSummary.SIZE(); i++) {
      	String label = Localization.get(editingSummary.getKey(i));
      	// Appends a colon only when it is missing, for example "Name" becomes "Name:" while
      	// "Name:" is kept as is.
      	if(!label.endsWith(":")){
      		label += ":";
      	}
        labels[i].setText(label);
      }
    }
  }

  /**
   * The arrays are sized by SIZE(), but slots 0 to 11 are filled unconditionally, so SIZE() must
   * be exactly 12. A smaller value throws an index exception, and a larger one leaves null slots
   * that the loop dereferences. Only indices FIRST() through SIZE()-1 get text, fonts and
   * listeners.
   */
  private void initView(){
    labels = new JLabel[editingSummary.SIZE()];
    textComps = new JTextComponent[editingSummary.SIZE()];
    
    labels[0] = jLabel_0;
    textComps[0] = jTextComponent_0;
    labels[1] = jLabel_1;
    textComps[1] = jTextComponent_1;
    labels[2] = jLabel_2;
    textComps[2] = jTextComponent_2;
    labels[3] = jLabel_3;
    textComps[3] = jTextComponent_3;
    labels[4] = jLabel_4;
    textComps[4] = jTextComponent_4;
    labels[5] = jLabel_5;
    textComps[5] = jTextComponent_5;
    labels[6] = jLabel_6;
    textComps[6] = jTextComponent_6;
    labels[7] = jLabel_7;
    textComps[7] = jTextComponent_7;
    labels[8] = jLabel_8;
    textComps[8] = jTextComponent_8;
    labels[9] = jLabel_9;
    textComps[9] = jTextComponent_9;
    labels[10] = jLabel_10;
    textComps[10] = jTextComponent_10;
    labels[11] = jLabel_11;
    textComps[11] = jTextComponent_11;
    
    // Both fonts keep label 0's family and size and differ only in style, so mandatory and
    // optional labels line up.
    Font font = labels[0].getFont();
    Font regularFont = new Font(font.getFamily(), Font.PLAIN , font.getSize());
    Font boldFont = new Font(regularFont.getFamily(), Font.BOLD , regularFont.getSize());

    for (int i = editingSummary.FIRST(); i < editingSummary.SIZE(); i++) {
    	String label = Localization.get(editingSummary.getKey(i));
    	if(!label.endsWith(":")){
    		label += ":";
    	}
      labels[i].setText(label);
      // Mandatory entries get bold labels and are editable only when the summary allows it;
      // optional entries get regular labels and are always editable.
      if (editingSummary.isMandatory(i)) {
      	labels[i].setFont(boldFont);
      	if(editingSummary.isEditable(i)){
      		textComps[i].setEditable(true);
      	}else{
      		textComps[i].setEditable(false);
      	}
      }else{
      	labels[i].setFont(regularFont);
      	textComps[i].setEditable(true);
      }
      textComps[i].setText(editingSummary.get(i));
      textComps[i].setEnabled(true);
      // Routes every later caret move or text change in this field into
      // jTextComponent_x_caretUpdate.
      textComps[i].addCaretListener(new PanelResourceSummary_jTextComponent_caretAdapter(this));
    }
  }

  /**
   * Covers every field, including those below FIRST() that the summary loops skip.
   */
  void setEdit(boolean editable) {
    for (int i = 0; i < textComps.length; i++) {
      textComps[i].setEditable(editable);
    }
  }

  /**
   * Each entry is cleared in the summary first, and the field then shows whatever the summary
   * returns for it afterwards. The undo history is cleared as well.
   */
  void jButtonClear_actionPerformed(ActionEvent e) {
    for (int i = editingSummary.FIRST(); i < editingSummary.SIZE(); i++) {
      editingSummary.clear(i);
      textComps[i].setText(editingSummary.get(i));
      UndoManager.getInstance().clear();
    }
  }

  /**
   * Reloads every field from the summary, discarding edits not yet stored, then locks all fields.
   */
  void jButtonUndo_actionPerformed(ActionEvent e) {
    for (int i = editingSummary.FIRST(); i < editingSummary.SIZE(); i++) {
      textComps[i].setText(editingSummary.get(i));
    }
    for (int i = 0; i < textComps.length; i++) {
      textComps[i].setEditable(false);
    }
  }

  /**
   * Stores each field's text into the summary, then locks all fields.
   */
  void jButtonCommit_actionPerformed(ActionEvent e) {
    for (int i = editingSummary.FIRST(); i < editingSummary.SIZE(); i++) {
      editingSummary.set(i, textComps[i].getText());
    }
    for (int i = 0; i < textComps.length; i++) {
      textComps[i].setEditable(false);
    }
  }

  /**
   * Runs on every caret move, not only on edits, so it compares each field with the summary and
   * writes only the entries that differ. It is synchronized with themeElementValueChanged, so the
   * two directions never interleave on this panel.
   */
  synchronized void jTextComponent_x_caretUpdate(CaretEvent e) {
    if(linking){
    	return;
    }
  	// Marks this thread as the writer, so the value-change events raised by the set calls below
  	// are not written back into the fields.
  	blockEvent.set(new Object());
    for (int i = editingSummary.FIRST(); i < editingSummary.SIZE();i++) {
      // Calls equals on the summary's value, so get(i) must not return null for any index in
      // range.
      if (!editingSummary.get(i).equals(textComps[i].getText())){
        editingSummary.set(i, textComps[i].getText());
      }
    }
    // Re-runs the summary's check after the edits are stored.
    editingSummary.isCorrect();
  	blockEvent.set(null);
  }

	/**
	 * Brings this panel into view when a summary field is selected, then focuses the matching text
	 * field. Exceptions are printed and not rethrown.
	 */
	public void selectedResourceChanged(Theme theme, ThemeElement resource) {
  	try {
			if(resource instanceof SummaryField){			
				// Walks from this panel up to its window and selects each tab along the way, so
				// nested tabbed panes all end up showing this panel.
				Container parent = getTopLevelAncestor();
				Component comp = this;
				while(comp != parent){
					if(comp.getParent() instanceof JTabbedPane){
						((JTabbedPane) comp.getParent()).setSelectedComponent(comp);
					}
					comp = comp.getParent();
				}
				// The field's index selects the text field, so it must lie within textComps.
				textComps[((SummaryField) resource).getIndex()].requestFocus();
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public void themeClosed(Theme theme) {
	}

	/**
	 * Copies a changed SummaryField value into the field at its index unless this thread is
	 * already writing, which stops a field update and a summary update from chasing each other.
	 */
	public synchronized void themeElementValueChanged(Theme theme, ThemeElement element) {
  	if(blockEvent.get() == null){
    	blockEvent.set(new Object());
			if(element instanceof SummaryField){
				SummaryField summaryField = (SummaryField) element;
				textComps[summaryField.getIndex()].setText(summaryField.getAsString());
			}	
    	blockEvent.set(null);
  	}
	}

	public void themeReady(Theme theme) {
	}

	public void themeSaved(Theme theme) {
	}

}
