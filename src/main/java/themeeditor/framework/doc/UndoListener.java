package themeeditor.framework.doc;

/** This listener extends listener pattern to undo manager. In case of any changes of
 * undoable elements in property panel, dialog will get notification about it
 * and could act on its undo/redo buttons, etc.
 * 
 */


public interface UndoListener {
  /**
   * Called with the undo manager whose state changed, so undo/redo controls can be refreshed.
   */
  void undoEvent(UndoManager undoManager);
}
