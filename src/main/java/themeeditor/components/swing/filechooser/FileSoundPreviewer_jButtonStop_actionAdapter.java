/*
 * Forwards Stop button clicks to FileSoundPreviewer.jButtonStop_actionPerformed, which asks the
 * sound system to stop playing.
 */
package themeeditor.components.swing.filechooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileSoundPreviewer_jButtonStop_actionAdapter implements ActionListener {
  FileSoundPreviewer adaptee;

  FileSoundPreviewer_jButtonStop_actionAdapter(FileSoundPreviewer adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonStop_actionPerformed(e);
  }
}
