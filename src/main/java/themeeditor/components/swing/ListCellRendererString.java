/*
 * Renders list entries that are JLabel values, copying the value's font and icon and using its
 * text as a localization key. When changeText is on, the localized text is shortened word by word
 * until it fits the list width. getChangeText drives the shortening through abbreviate, sumWidths
 * and concatenate.
 */
package themeeditor.components.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.border.LineBorder;

/**
 * Renderer of elements in the <code>JList</code>.
 */
public class ListCellRendererString extends JLabel implements ListCellRenderer {
    LineBorder lineBorder = new LineBorder();
    boolean changeText = false;

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int modelIndex, boolean isSelected, boolean cellHasFocus) {
        // Values must be JLabels, as ListModelString stores them; any other type fails this cast.
        JLabel temp = ((JLabel) value);

        JLabel renderer = this;
        renderer.setFont(temp.getFont());
        renderer.setIcon(temp.getIcon());

        if (list == null) {
            // A throwaway list supplies default colours and font metrics when none is given.
            list = new JList();
        }

        renderer.setOpaque(true);

        renderer.setBorder(null);
        renderer.setForeground(list.getForeground());
        renderer.setBackground(list.getBackground());

        String s = Localization.get(temp.getText());

        FontMetrics fm = list.getFontMetrics(list.getFont());

        if (changeText) {
            // 26 px of the width are reserved for the leading space, the icon and the margins. The
            // fixed 15 px height keeps shortened rows uniform.
            renderer.setText(" " +
                    getChangeText(s, list.getWidth() - 26, fm));
            renderer.setPreferredSize(new Dimension(list.getWidth(), 15));
        } else {
            renderer.setText(" " + s);
        }

        return renderer;
    }

    public boolean isChangeText() {
        return changeText;
    }

    public void setChangeText(boolean change) {
        this.changeText = change;
    }

    /**
      Abbreviates the words of a string until it fits the given width.
     */
    private String getChangeText(String s, int width, FontMetrics fm) {
        String text = s;

        int space = fm.charWidth(' ');
        int textWidth = fm.stringWidth(text);

        // If even one space does not fit, a single dash is shown instead of any text.
        if (width < space) {
            return "-";
        }

        if (width >= textWidth) {
            return text;
        } else {
            StringTokenizer tok = new StringTokenizer(text);

            int countTokens = tok.countTokens();
            String[] tokens = new String[countTokens];

            for (int i = 0; i < countTokens; i++) {
                tokens[i] = tok.nextToken();
            }

            boolean canShorten = true;

            // Each pass abbreviates the tokens from last to first and stops as soon as the total
            // fits. canShorten remains true while some token is still longer than 2 characters, so
            // the loop ends once the words can shrink no further even if the text is still too
            // wide.
            while (canShorten && (textWidth > width)) {
                canShorten = false;

                for (int i = tokens.length - 1; i >= 0; i--) {
                    tokens[i] = abbreviate(tokens[i]);

                    textWidth = sumWidths(tokens, fm);
                    // Tokens of 2 characters or fewer are left unchanged by abbreviate, so they do
                    // not count as shortenable.
                    canShorten |= (2 < tokens[i].length());

                    if (textWidth <= width) {
                        break;
                    }
                }
            }

            return concatenate(tokens);
        }
    }

    private String abbreviate(String s) {
        String result = s;
        int length = s.length();

        if (length > 2) {
            // Drops the last two characters and adds a dot, so each call shortens by one:
            // "Background" becomes "Backgrou.", then "Backgr.".
            result = s.substring(0, length - 2) + ".";
        }

        return result;
    }

    private int sumWidths(String[] s, FontMetrics fm) {
        int space = fm.charWidth(' ');
        int total = 0;

        for (String element : s) {
            // One space width is added per token, including after the last, which slightly
            // overestimates the joined width.
            total = total + fm.stringWidth(element) + space;
        }

        return total;
    }

    private String concatenate(String[] s) {
        StringBuffer buffer = new StringBuffer(s[0]);
        int count = s.length;

        for (int i = 1; i < count; i++) {
            buffer.append(" ");
            buffer.append(s[i]);
        }

        return buffer.toString();
    }
}
