package themeeditor.components.swing.filechooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import themeeditor.components.ImagePool;
import themeeditor.components.swing.PanelPreviwerImage;

/**
 * Accessory panel for a JFileChooser that shows the selected file as an image, with its name and
 * pixel size below it.
 */
public class FilePreviewer extends JPanel implements PropertyChangeListener, FilePreviewerInterface {

  ImageIcon thumbnail = null;
  PanelPreviwerImage panelPreviwerImage1 = new PanelPreviwerImage();

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabelName = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabelSize = new JLabel();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();

  /**
   * Registers on the chooser so that selection changes reach propertyChange.
   */
  public FilePreviewer(JFileChooser fc) {
    this();
    setPreferredSize(new Dimension(200, 50));
    fc.addPropertyChangeListener(this);
  }

  public FilePreviewer() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    jPanel6.setDebugGraphicsOptions(0);
    jPanel6.setLayout(borderLayout3);
    jLabelName.setPreferredSize(new Dimension(100, 15));
    jLabelName.setText("Filename");
    this.setBorder(BorderFactory.createEtchedBorder());
    jLabelSize.setText("000x000");
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setLayout(borderLayout4);
    this.add(jPanel1, BorderLayout.WEST);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jLabelName, BorderLayout.WEST);
    jPanel6.add(jLabelSize, BorderLayout.CENTER);
    jPanel2.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(panelPreviwerImage1, BorderLayout.CENTER);
    this.add(jPanel3, BorderLayout.EAST);
    this.add(jPanel4, BorderLayout.SOUTH);
    this.add(jPanel5, BorderLayout.NORTH);
  }

  public void propertyChange(PropertyChangeEvent e) {
    // Only reacts while the panel is on screen, so a hidden chooser loads no images.
    if (e.getPropertyName() == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY && isShowing()) {
      File f = (File) e.getNewValue();
      loadImage(f);
      repaint();
    }

  }

  public void reset() {
    loadImage(null);
  }

  /**
   * Placeholder texts are restored on every call, so a null file or an image ImagePool cannot load
   * shows no name or size left over from the previous file.
   */
  public void loadImage(File f) {
    jLabelName.setText("Filename");
    jLabelName.setToolTipText("");
    jLabelSize.setText("000x000");

    if (f == null) {
      panelPreviwerImage1.setIcon((Image) null);
      return;
    }
    Image img = ImagePool.getImage(f);
    if (img == null) {
      panelPreviwerImage1.setIcon((Image) null);
    } else {
      panelPreviwerImage1.setIcon(img);
      jLabelName.setText(f.getName() + ":");
      jLabelName.setToolTipText(f.getName());
      // With a null observer the size is read as currently known; if it is not yet known, AWT
      // returns -1 and the label shows "-1x-1".
      jLabelSize.setText(img.getWidth(null) + "x" + img.getHeight(null));
    }

  }

}
