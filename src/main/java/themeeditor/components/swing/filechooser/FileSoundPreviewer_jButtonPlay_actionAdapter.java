/*
 * Forwards Play button clicks to FileSoundPreviewer.jButtonPlay_actionPerformed, which asks the
 * sound system to start playing.
 */
package themeeditor.components.swing.filechooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileSoundPreviewer_jButtonPlay_actionAdapter implements ActionListener {
  FileSoundPreviewer adaptee;

  FileSoundPreviewer_jButtonPlay_actionAdapter(FileSoundPreviewer adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonPlay_actionPerformed(e);
  }
}
