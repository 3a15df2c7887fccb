/*
 * List model that wraps each added string in a JLabel carrying an optional font and icon, for
 * ListCellRendererString to draw. Every addString overload funnels into the three-argument form,
 * which appends and fires an interval-added event. Lookup and removal by string compare the label
 * texts.
 */
package themeeditor.components.swing;

import java.awt.Font;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * List Model to visualize text on the screen.
 * @see JList
 */
public class ListModelString extends AbstractListModel {
    public Vector values = new Vector();

    public ListModelString() {
    }

    public int getSize() {
        return values.size();
    }

    public void addString(String s) {
        addString(s, false);
    }

    public void addString(String s, boolean bold, ImageIcon icon) {
        // The bold overloads build an 11-point Dialog font, plain or bold.
        Font f = new Font("Dialog", ((bold) ? Font.BOLD : Font.PLAIN), 11);
        addString(s, f, icon);
    }

    public void addString(String s, boolean bold) {
        Font f = new Font("Dialog", ((bold) ? Font.BOLD : Font.PLAIN), 11);
        addString(s, f);
    }

    public void addString(String element, Font f) {
        addString(element, f, null);
    }

    public void addString(String s, ImageIcon icon) {
        addString(s, null, icon);
    }

    public void addString(String s, Font f, ImageIcon icon) {
        // Concatenating with an empty string turns a null argument into the text "null" rather
        // than failing.
        JLabel l = new JLabel("" + s);

        if (f != null) {
            l.setFont(f);
        }

        if (icon != null) {
            l.setIcon(icon);
        }

        values.add(l);
        fireIntervalAdded(this, values.size() - 1, values.size() - 1);
    }

    /**
     * Changes the stored label in place and fires no model event. A null font or icon leaves that
     * property as it was.
     */
    public void setItem(int i, Font f, ImageIcon icon) {
        JLabel l = (JLabel) values.get(i);

        if (f != null) {
            l.setFont(f);
        }

        if (icon != null) {
            l.setIcon(icon);
        }
    }

    /**
     * Returns the first label whose text equals the string exactly, or -1 when none matches.
     */
    public int indexOf(String element) {
        int i = 0;

        for (; i < getSize(); i++) {
            if (((JLabel) values.get(i)).getText().equals(element)) {
                return i;
            }
        }

        return -1;
    }

    public void remove(String element) {
        int i = indexOf(element);

        if (i < 0) {
            return;
        }

        remove(i);
    }

    public void remove(int i) {
        values.remove(i);
        fireIntervalRemoved(this, i, i);
    }

    public void removeAllElements() {
        // The size is read before clearing so the removed range can still be reported; an already
        // empty model fires nothing.
        int size = values.size();
        values.removeAllElements();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    public Object getElementAt(int i) {
        // An out-of-range index gives null here, whereas getStringElementAt lets the Vector throw.
        return ((i >= 0) && (i < values.size())) ? values.get(i) : null;
    }

    public String getStringElementAt(int i) {
        return ((JLabel) values.get(i)).getText();
    }
}
