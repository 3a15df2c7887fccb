/*
 * Holds a single-step undo/redo record for the theme document: the element last changed, its old
 * and new values and, for values held at a position, that position's index. Callers store each
 * edit through recordEvent. The first undo call writes back the old value and flips the redo flag,
 * and the next call writes the new value again, so repeated calls alternate between the two
 * states. A per-thread marker blocks re-entry, so setters or listeners that edit the document
 * during a record, undo or clear call do not overwrite the current record. Each of these calls
 * ends by notifying the registered listeners, which can then read isRedo and isActive.
 */
package themeeditor.framework.doc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Font;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.SummaryField;
import themeeditor.framework.view.components.SelectionController;

public class UndoManager {

	/**
	 * The single shared instance; the private constructor keeps it the only one, reached through
	 * getInstance.
	 */
	private static final UndoManager instance = new UndoManager();

	private List undoListeners = new ArrayList();

	Object lastModifiedElement = null;

	Object lastModifiedElementOldValue = null;

	Object lastModifiedElementNewValue = null;

	/**
	 * Set to -1 for an edit recorded without an index; undo restores a font slot only when this is
	 * 0 or more.
	 */
	private int lastModifiedElementValueIndex = 0;

	/**
	 * False means the next undo call restores the old value; true means it reapplies the new one.
	 */
	private boolean redo = false;

	/**
	 * Holds a value only while this thread is inside a record, undo or clear call; a nested call
	 * from the same thread finds it set and returns without doing anything.
	 */
	private ThreadLocal undoEventFired = new ThreadLocal();

	private UndoManager() {
	}

	public static UndoManager getInstance() {
		return instance;
	}

	public synchronized void addUndoListener(UndoListener listener) {
		if (!undoListeners.contains(listener)) {
			undoListeners.add(listener);
		}
	}

	public synchronized void removeUndoListener(UndoListener listener) {
		undoListeners.remove(listener);
	}

	/**
	 * Replaces any earlier record, so only one step can be undone at a time.
	 */
	public synchronized void recordEvent(Object lastModifiedElement,
			Object lastModifiedElementOldValue, Object lastModifiedElementNewValue) {
		if (undoEventFired.get() == null) {
			undoEventFired.set(new Object());
			redo = false;
			this.lastModifiedElement = lastModifiedElement;
			this.lastModifiedElementOldValue = lastModifiedElementOldValue;
			if (this.lastModifiedElement instanceof Resource
					&& ((Resource) this.lastModifiedElement).isDefault()) {
				// For a default resource the new value becomes null, so redoing a Setting or other
				// Resource clears it instead of setting a value.
				this.lastModifiedElementNewValue = null;
			} else {
				this.lastModifiedElementNewValue = lastModifiedElementNewValue;
			}
			this.lastModifiedElementValueIndex = -1;
			fireUndoEvent();
			undoEventFired.set(null);
		}
	}

	/**
	 * Variant for a value held at a position, such as a font entry; the index is kept for undo.
	 */
	public synchronized void recordEvent(Object lastModifiedElement,
			int lastModifiedElementValueIndex,
			Object lastModifiedElementOldValue, Object lastModifiedElementNewValue) {
		if (undoEventFired.get() == null) {
			undoEventFired.set(new Object());
			redo = false;
			this.lastModifiedElement = lastModifiedElement;
			this.lastModifiedElementOldValue = lastModifiedElementOldValue;
			this.lastModifiedElementValueIndex = lastModifiedElementValueIndex;
			if (this.lastModifiedElement instanceof Resource
					&& ((Resource) this.lastModifiedElement).isDefault()) {
				// For a default resource the new value becomes "", which undo treats like null for
				// settings and resources, while a font slot gets "" written at the index.
				this.lastModifiedElementNewValue = "";
			} else {
				this.lastModifiedElementNewValue = lastModifiedElementNewValue;
			}
			fireUndoEvent();
			undoEventFired.set(null);
		}
	}

	/**
	 * The first type branch that matches applies the value, and only a branch that applies one
	 * flips the redo flag.
	 */
	public synchronized void undo() {
		if (undoEventFired.get() == null) {
			undoEventFired.set(new Object());
			// The guard is reset even when a setter refuses the restored value.
			try {
				if (lastModifiedElement != null) {
					Object value = null;
					if (!redo) {
						value = lastModifiedElementOldValue;
					} else {
						value = lastModifiedElementNewValue;
					}
					// A Font is restored through its index only when the index is 0 or more and
					// the value is null or a String; otherwise the later branches are tried.
					if (lastModifiedElement instanceof SummaryField) {
						((SummaryField) lastModifiedElement)
								.setWithoutUndo(value);
						redo = !redo;
					} else if (lastModifiedElement instanceof Font
							&& (value == null || value instanceof String)
							&& lastModifiedElementValueIndex >= 0) {
						((Font) lastModifiedElement).setWithoutUndo(
								lastModifiedElementValueIndex, (String) value);
						redo = !redo;
					} else if (lastModifiedElement instanceof Color) {
						((Color) lastModifiedElement).setWithoutUndo(value);
						redo = !redo;
					} else if (lastModifiedElement instanceof Setting) {
						if ((value == null) || ("".equals(value))) {
							((Setting) lastModifiedElement).clearWithoutUndo();
						} else {
							((Setting) lastModifiedElement).setWithoutUndo(value);
						}
						redo = !redo;
					} else if (lastModifiedElement instanceof Resource) {
						if ((value == null) || ("".equals(value))) {
							((Resource) lastModifiedElement).clearWithoutUndo();
						} else {
							((Resource) lastModifiedElement).setWithoutUndo(value);
						}
						redo = !redo;
					}
					// The element is selected even when no branch matched, and this cast requires
					// every recorded element to be a ThemeElement.
					SelectionController.getInstance().setSelectedResource(
							(ThemeElement) lastModifiedElement);
				}
				// Listeners are notified even when nothing was recorded.
				fireUndoEvent();
			} finally {
				undoEventFired.set(null);
			}
		}
	}

	/**
	 * Drops the record so isActive turns false; the index resets to 0 here rather than -1.
	 */
	public synchronized void clear() {
		if (undoEventFired.get() == null) {
			undoEventFired.set(new Object());
			lastModifiedElement = null;
			lastModifiedElementOldValue = null;
			lastModifiedElementNewValue = null;
			lastModifiedElementValueIndex = 0;
			redo = false;
			fireUndoEvent();
			undoEventFired.set(null);
		}
	}

	public boolean isRedo() {
		return redo;
	}

	public boolean isActive() {
		return lastModifiedElement != null;
	}

	/**
	 * Runs with the monitor held by the synchronized caller; an exception from one listener is
	 * printed and the remaining listeners are still called.
	 */
	private void fireUndoEvent() {
		for (Iterator i = undoListeners.iterator(); i.hasNext();) {
			UndoListener listener = (UndoListener) i.next();
			try {
				listener.undoEvent(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
