/*
 * Holds an ordered list of strings and the index of the current one for a spinner. Next and
 * previous stop at the ends instead of wrapping, and after each step sendAll notifies every
 * listener with a ChangeEvent whose source is the current string. getValue adds two leading spaces
 * for display, while getValueString returns the plain item.
 */
package themeeditor.components.swing;

import java.util.Vector;

import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Model for the spinner control.
 * Once data that correspond to the models are set, their values can be access
 * sequentially or randomly.
 */
public class SpinnerStringModel implements SpinnerModel {

    private Vector listener = new Vector();
    private Vector data = new Vector();
    /**
     * Index into data; it is 0 when data is empty.
     */
    private int position = 0;

    public SpinnerStringModel() {
    }

    public void addItem(String s) {
        data.add(s);
    }

    public void removeItem(String s) {
        // The index is taken before removal; both calls act on the first equal item. Removing
        // items does not notify listeners.
        int i = data.indexOf(s);
        data.removeElement(s);
        // an item removed before the current one moves the current one down, so it stays current
        if (i >= 0 && i < position) position--;
        // keep the position inside the remaining data
        if (position >= data.size() && position > 0) {
            position = Math.max(0, data.size() - 1);
        }
    }

    public void removeAllElements() {
        data.removeAllElements();
        position = 0;
    }

    public Object getValue() {
        if (data.isEmpty()) {
            return "";
        } else {
            // Display form with a two-space prefix; passing this back to setValue matches no item,
            // so the position stays the same but listeners are still notified.
            return "  " + (String) data.get(this.position);
        }
    }

    public String getValueString() {
        if (data.isEmpty()) {
            return "";
        } else {
            return (String) data.get(this.position);
        }
    }

    public void setValue(Object o) {
        if (o instanceof String) {
            int i = data.indexOf(o);
            // Choosing the current item again sends no notification; an unknown string or a
            // non-string keeps the position and still notifies.
            if (i == position) return;
            if (i >= 0) {
                position = i;
            }
        }
        sendAll();
    }

    public Object getNextValue() {
        // At the last item the position stays, but listeners are notified anyway.
        if (position < data.size() - 1) position++;
        sendAll();
        return getValue();
    }

    public Object getPreviousValue() {
        if (position > 0) position--;
        sendAll();
        return getValue();
    }

    public void addChangeListener(ChangeListener l) {
        listener.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        listener.remove(l);
    }

    public void sendAll() {
        // Nothing is sent for an empty list, because there is no current string to use as the
        // event source.
        if (isEmpty()) return;
        String val = (String) data.get(position);
        for (int i = 0; i < listener.size(); i++) {
            ((ChangeListener) listener.get(i)).stateChanged(new ChangeEvent(val));
        }
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }
}
