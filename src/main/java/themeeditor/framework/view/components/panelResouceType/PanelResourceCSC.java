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

/**
 * Static panel for choosing a colour skin file; the edit and view mode setters do nothing.
 */
public class PanelResourceCSC
	extends JPanel
	implements ControlInterface, ResourceLinkInterface
{
  
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  Box box1;
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JTextField jTextField1 = new JTextField();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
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
   * The vertical box is filled top to bottom in add order, and the fixed-height spacer panels (30
   * and 40 high) separate its groups.
   */
  void jbInit() throws Exception {
    box1 = Box.createVerticalBox();
    this.setLayout(borderLayout1);
    // Clear starts disabled because nothing is selected yet.
    jButton1.setEnabled(false);
    jButton1.setText("Clear");
    jButton2.setSelected(false);
    jButton2.setText("Select");
    jLabel1.setText("Remove Selection ");
    jLabel2.setText("Select File Color Skin");
    jTextField1.setEnabled(true);
    jTextField1.setPreferredSize(new Dimension(30, 20));
    // Read-only field; it shows the selected file rather than taking input.
    jTextField1.setEditable(false);
    jTextField1.setText("");
    jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel10.setPreferredSize(new Dimension(10, 40));
    jPanel5.setPreferredSize(new Dimension(10, 10));
    jPanel1.setLayout(borderLayout2);
    jPanel9.setPreferredSize(new Dimension(10, 30));
    this.add(jPanel1, BorderLayout.CENTER);
    box1.add(jPanel9, null);
    box1.add(jLabel2, null);
    box1.add(jButton2, null);
    box1.add(jPanel2, null);
    box1.add(jTextField1, null);
    box1.add(jPanel10, null);
    box1.add(jLabel1, null);
    box1.add(jButton1, null);
    box1.add(jPanel11, null);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(box1, null);
    // The four border panels only provide margins around the bevelled centre.
    this.add(jPanel5, BorderLayout.NORTH);
    this.add(jPanel6, BorderLayout.SOUTH);
    this.add(jPanel7, BorderLayout.WEST);
    this.add(jPanel8, BorderLayout.EAST);
  }

  public void setEditMode(boolean flag) {
  }

  public void setViewMode(boolean flag) {
  }

  public void linkView(FormatElement[] elements) {
    System.out.println("Linking PanelResourceCSC");

    System.out.println("Ending PanelResourceCSC");

    initView();
  }

  public void unlinkView() {
  }

  private void initView() {
    int idx = -1;
    // Takes this panel out of the parent tab pane.
    parent.remove(this);
    if (idx > 0) {
      parent.add(this, "CSC");
    }
  }
  
}
