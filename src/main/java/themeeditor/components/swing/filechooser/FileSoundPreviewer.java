/*
 * Previews audio files selected in a JFileChooser, using Play and Stop buttons and a vertical
 * progress bar that are driven by a SoundSystem. Every chooser property change stops playback and
 * disables both buttons. When the selection ends in wav, mid or mp3, the file is then loaded
 * through loadSound. SoundSystem reports back through the SoundListener callbacks, which swap the
 * buttons through setSoundEnable, so Play and Stop are never enabled together. A
 * ControllerErrorEvent shows an error message and resets the panel. Button clicks reach the panel
 * through two adapter classes.
 */
package themeeditor.components.swing.filechooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import themeeditor.components.sound.SoundListener;
import themeeditor.components.sound.SoundSystem;
import themeeditor.framework.view.components.UIUtils;

public class FileSoundPreviewer extends JPanel implements SoundListener, PropertyChangeListener, FilePreviewerInterface, ControllerListener {
  SoundSystem sound = new SoundSystem(this);
  JButton jButtonPlay = new JButton();
  JButton jButtonStop = new JButton();
  Box buttonBox;
  JPanel playStopGap = new JPanel();
  JPanel bottomGap = new JPanel();
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout = new BorderLayout();
  JProgressBar jProgressBar = new JProgressBar();

  public FileSoundPreviewer() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  public FileSoundPreviewer(JFileChooser fc) {
    this();
    setPreferredSize(new Dimension(60, 50));
    fc.addPropertyChangeListener(this);
  }

  /**
   * Both buttons start disabled until a sound loads. They are stacked vertically with spacer
   * panels and sit beside the progress bar. The panel registers itself for sound events and hands
   * the progress bar to SoundSystem.
   */
  private void jbInit() throws Exception {
    buttonBox = Box.createVerticalBox();
    jButtonPlay.setEnabled(false);
    jButtonPlay.setPreferredSize(new Dimension(56, 56));
    jButtonPlay.setText("Play");
    jButtonPlay.addActionListener(new FileSoundPreviewer_jButtonPlay_actionAdapter(this));
    jButtonStop.setEnabled(false);
    jButtonStop.setPreferredSize(new Dimension(56, 56));
    jButtonStop.setText("Stop");
    jButtonStop.addActionListener(new FileSoundPreviewer_jButtonStop_actionAdapter(this));
    this.setLayout(borderLayout);
    jProgressBar.setOrientation(JProgressBar.VERTICAL);
    jProgressBar.setPreferredSize(new Dimension(15, 110));
    buttonBox.add(jButtonPlay, null);
    buttonBox.add(playStopGap, null);
    buttonBox.add(jButtonStop, null);
    buttonBox.add(bottomGap, null);
    this.add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(buttonBox, null);
    contentPanel.add(jProgressBar, null);
    jProgressBar.setStringPainted(true);
    sound.addSoundListener(this);
    sound.addControl(jProgressBar);
  }

  /**
   * true means playing, so Stop is on and Play is off. false means loaded and idle, so Play is on.
   * The progress bar returns to 0 in both cases.
   */
  public void setSoundEnable(boolean state) {
    jButtonStop.setEnabled(state);
    jButtonPlay.setEnabled(!state);
    jProgressBar.setValue(0);
  }

  /**
   * Used when there is nothing playable, so neither button can be pressed.
   */
  public void setSoundToDisable() {
    jButtonStop.setEnabled(false);
    jButtonPlay.setEnabled(false);
    jProgressBar.setValue(0);
  }

  @Override
  public void closeSound() {
    setSoundEnable(false);
  }

  @Override
  public void openSound() {
    setSoundEnable(true);
  }

  @Override
  public void playSound() {
    setSoundEnable(true);
  }

  @Override
  public void stopSound() {
    setSoundEnable(false);
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    // Runs for every chooser property, not only the selection, so any chooser change stops
    // playback before a new file might load.
    setSoundToDisable();
    sound.stop();
    if (e.getPropertyName() == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) {
      File f = (File) e.getNewValue();
      if (isShowing()) {
        if (f != null) {
          String s = f.getName();
          // The extension is taken after the last dot, so "a.b.MP3" gives "MP3", which matches
          // regardless of case. A name with no dot gives -1 and is skipped, and the buttons stay
          // disabled.
          int i = s.lastIndexOf('.');
          if (i >= 0) {
            String ext = s.substring(i + 1);
            if ("wav".equalsIgnoreCase(ext) || "mid".equalsIgnoreCase(ext) || "mp3".equalsIgnoreCase(ext)) {
              loadSound(f);
            }
          }
        }
        repaint();
      }
    }
  }

  @Override
  public void reset() {
    setSoundToDisable();
    sound.stop();
    // After stopping, null is passed to loadSound; the button state that follows depends on
    // whether setFile accepts null.
    loadSound(null);
  }

  /**
   * If setFile succeeds, Play becomes enabled. If it throws, the exception is ignored and the
   * buttons keep their earlier state, which is disabled after a chooser change.
   */
  public void loadSound(File soundFile) {
    try {
      sound.setFile(soundFile);
      setSoundEnable(false);
    } catch (Exception e) {
    }
  }

  /**
   * The button change does not happen here; it comes back through the playSound or stopSound
   * callbacks.
   */
  void jButtonPlay_actionPerformed(ActionEvent e) {
    sound.play();
  }

  void jButtonStop_actionPerformed(ActionEvent e) {
    sound.stop();
  }

  @Override
  public void controllerUpdate(ControllerEvent event) {
    if (event instanceof ControllerErrorEvent) {
      UIUtils.showErrorMessage(this, "themeeditor.components.swing.PanelPreviewerSound.Cannot_Play01");
      reset();
    }
  }

}
