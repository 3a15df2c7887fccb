/*
 * Shows a thumbnail of the image file selected in a JFileChooser, with the file name and pixel
 * size in a row beneath it. The chooser-taking constructor builds the layout and then registers
 * the panel as a property listener on the chooser. Selection changes go through propertyChange to
 * loadImage, which asks ImagePool for the image and fills the preview and labels. reset clears
 * everything by passing null to loadImage.
 */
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

public class FilePreviewer extends JPanel implements PropertyChangeListener, FilePreviewerInterface {

  ImageIcon thumbnail = null;
  PanelPreviwerImage imagePreview = new PanelPreviwerImage();

  JPanel westMargin = new JPanel();
  JPanel centerPanel = new JPanel();
  JPanel eastMargin = new JPanel();
  JPanel southMargin = new JPanel();
  BorderLayout borderLayout = new BorderLayout();
  JPanel northMargin = new JPanel();
  JPanel infoPanel = new JPanel();
  BorderLayout centerLayout = new BorderLayout();
  JLabel jLabelName = new JLabel();
  BorderLayout infoLayout = new BorderLayout();
  JLabel jLabelSize = new JLabel();
  JPanel imageFrame = new JPanel();
  BorderLayout imageFrameLayout = new BorderLayout();

  /**
   * Delegates to the no-arg constructor first, so the components exist before the chooser can send
   * any event. Only then does it fix a preferred size of 200x50 and start listening.
   */
  public FilePreviewer(JFileChooser fc) {
    this();
    setPreferredSize(new Dimension(200, 50));
    fc.addPropertyChangeListener(this);
  }

  /**
   * An exception from the layout setup is printed and not rethrown, so the panel is still created,
   * possibly only partly built.
   */
  public FilePreviewer() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Puts empty margin panels on all four sides of a central panel. That panel holds the etched
   * image frame in its centre and an info row at its bottom, with the name on the west and the
   * size filling the rest.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout);
    centerPanel.setLayout(centerLayout);
    infoPanel.setDebugGraphicsOptions(0);
    infoPanel.setLayout(infoLayout);
    jLabelName.setPreferredSize(new Dimension(100, 15));
    jLabelName.setText("Filename");
    this.setBorder(BorderFactory.createEtchedBorder());
    jLabelSize.setText("000x000");
    imageFrame.setBorder(BorderFactory.createEtchedBorder());
    imageFrame.setLayout(imageFrameLayout);
    this.add(westMargin, BorderLayout.WEST);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(infoPanel, BorderLayout.SOUTH);
    infoPanel.add(jLabelName, BorderLayout.WEST);
    infoPanel.add(jLabelSize, BorderLayout.CENTER);
    centerPanel.add(imageFrame, BorderLayout.CENTER);
    imageFrame.add(imagePreview, BorderLayout.CENTER);
    this.add(eastMargin, BorderLayout.EAST);
    this.add(southMargin, BorderLayout.SOUTH);
    this.add(northMargin, BorderLayout.NORTH);
  }

  public void propertyChange(PropertyChangeEvent e) {
    // Acts only on selected-file changes and only while the panel is on screen, so a hidden
    // previewer loads nothing.
    if (e.getPropertyName() == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY && isShowing()) {
      // The new value can be null when the selection is cleared; loadImage handles that case.
      File f = (File) e.getNewValue();
      loadImage(f);
      repaint();
    }

  }

  public void reset() {
    loadImage(null);
  }

  /**
   * Labels go back to their placeholders first, so a null file or a failed load never leaves the
   * previous file's name or size on show.
   */
  public void loadImage(File f) {
    jLabelName.setText("Filename");
    jLabelName.setToolTipText("");
    jLabelSize.setText("000x000");

    if (f == null) {
      imagePreview.setIcon((Image) null);
      return;
    }
    // A null result from the pool is handled like no file: the preview is emptied and the
    // placeholders stay.
    Image img = ImagePool.getImage(f);
    if (img == null) {
      imagePreview.setIcon((Image) null);
    } else {
      imagePreview.setIcon(img);
      jLabelName.setText(f.getName() + ":");
      jLabelName.setToolTipText(f.getName());
      // Size is read with a null observer; a 64 by 32 image shows "64x32".
      jLabelSize.setText(img.getWidth(null) + "x" + img.getHeight(null));
    }

  }

}
