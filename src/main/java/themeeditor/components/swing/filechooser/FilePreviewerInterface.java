/*
 * Lets callers return any file previewer to its empty state.
 */
package themeeditor.components.swing.filechooser;

public interface FilePreviewerInterface {
  public void reset();
}
