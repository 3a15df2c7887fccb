/*
 * Swing panel that stacks a select button, a read-only file field and a clear button vertically
 * inside a bevel-framed panel, with empty margin panels on all four sides. It implements the
 * control and resource-link interfaces. The mode setters and unlinkView are empty, and linkView
 * only logs and then takes the panel out of its parent tabbed pane.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.view.components.ControlInterface;
import themeeditor.framework.view.components.ResourceLinkInterface;

public class PanelResourceCSC
	extends JPanel
	implements ControlInterface, ResourceLinkInterface
{
  
  BorderLayout borderLayout = new BorderLayout();
  JPanel contentPanel = new JPanel();
  JButton jButtonClear = new JButton();
  Box buttonBox;
  JButton jButtonSelect = new JButton();
  JLabel jLabelClear = new JLabel();
  JLabel jLabelSelect = new JLabel();
  JPanel northMargin = new JPanel();
  JPanel southMargin = new JPanel();
  JPanel westMargin = new JPanel();
  JPanel eastMargin = new JPanel();
  JTextField jTextFieldFile = new JTextField();
  JPanel selectSpacer = new JPanel();
  JPanel framedPanel = new JPanel();
  JPanel topSpacer = new JPanel();
  JPanel middleSpacer = new JPanel();
  JPanel bottomSpacer = new JPanel();
  BorderLayout contentLayout = new BorderLayout();
  /**
   * Tabbed pane that holds this panel; initView removes the panel from it.
   */
  JTabbedPane parent;

  public PanelResourceCSC(JTabbedPane p) {
    parent = p;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The order of the buttonBox.add calls fixes the top-to-bottom order: spacer, select label and
   * button, spacer, file field, spacer, clear label and button, and a final spacer.
   */
  void jbInit() throws Exception {
    buttonBox = Box.createVerticalBox();
    this.setLayout(borderLayout);
    // The panel starts with nothing chosen: Clear is disabled and the file field is empty and
    // cannot be edited.
    jButtonClear.setEnabled(false);
    jButtonClear.setText("Clear");
    jButtonSelect.setSelected(false);
    jButtonSelect.setText("Select");
    jLabelClear.setText("Remove Selection ");
    jLabelSelect.setText("Select File Color Skin");
    jTextFieldFile.setEnabled(true);
    jTextFieldFile.setPreferredSize(new Dimension(30, 20));
    jTextFieldFile.setEditable(false);
    jTextFieldFile.setText("");
    framedPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    // The 40-pixel middle spacer separates the select group from the clear group. The 30-pixel top
    // spacer separates the select group from the frame's top edge.
    middleSpacer.setPreferredSize(new Dimension(10, 40));
    northMargin.setPreferredSize(new Dimension(10, 10));
    contentPanel.setLayout(contentLayout);
    topSpacer.setPreferredSize(new Dimension(10, 30));
    this.add(contentPanel, BorderLayout.CENTER);
    buttonBox.add(topSpacer, null);
    buttonBox.add(jLabelSelect, null);
    buttonBox.add(jButtonSelect, null);
    buttonBox.add(selectSpacer, null);
    buttonBox.add(jTextFieldFile, null);
    buttonBox.add(middleSpacer, null);
    buttonBox.add(jLabelClear, null);
    buttonBox.add(jButtonClear, null);
    buttonBox.add(bottomSpacer, null);
    contentPanel.add(framedPanel, BorderLayout.CENTER);
    // framedPanel keeps the default JPanel FlowLayout, so the box sits centred at its preferred
    // size inside the bevel border.
    framedPanel.add(buttonBox, null);
    this.add(northMargin, BorderLayout.NORTH);
    this.add(southMargin, BorderLayout.SOUTH);
    this.add(westMargin, BorderLayout.WEST);
    this.add(eastMargin, BorderLayout.EAST);
  }

  public void setEditMode(boolean flag) {
  }

  public void setViewMode(boolean flag) {
  }

  /**
   * The elements argument is not read. The method prints start and end markers, then calls
   * initView.
   */
  public void linkView(FormatElement[] elements) {
    System.out.println("Linking PanelResourceCSC");

    System.out.println("Ending PanelResourceCSC");

    initView();
  }

  public void unlinkView() {
  }

  private void initView() {
    // idx is -1, so idx > 0 never holds. The panel is removed from the tab pane and not added
    // back.
    int idx = -1;
    parent.remove(this);
    if (idx > 0) {
      parent.add(this, "CSC");
    }
  }
  
}
