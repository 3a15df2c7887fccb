/*
 * Renders each ThemeElement row in a list as a status icon followed by localized text, using one
 * shared panel that is reconfigured on every call. The text adds the size for Visual elements, the
 * icon reflects the CorrectInterface and FormatElement state, and configureLabel sets the text
 * color from the element's status and makes unmapped elements italic. Subclasses such as
 * ThemeColorListCellRenderer add more components after the two labels.
 */
package themeeditor.components.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import themeeditor.Resource.Localization;
import themeeditor.Resource.Resource;
import themeeditor.framework.CorrectInterface;
import themeeditor.framework.StatusInterface;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Visual;

public class ThemeElementListCellRenderer extends JPanel implements ListCellRenderer {

  /**
   * Read by subclass field initializers, which run after these fields are set, so they see 20.
   */
  protected int cellHeight = 20;
  protected int labelWidth = 180;
  /**
   * The label can grow in width without limit but stays one cell high.
   */
  protected Dimension maximumDimension = new Dimension(Integer.MAX_VALUE, cellHeight);
  protected JLabel statusLabel = new JLabel();
  protected JLabel label = new JLabel();

  public ThemeElementListCellRenderer() {
    super();

    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    label.setMinimumSize(new Dimension(labelWidth, cellHeight));

    // The status icon sits in a fixed square one cell high, so rows stay aligned whether or not an
    // icon is shown.
    statusLabel.setMinimumSize(new Dimension(cellHeight, cellHeight));
    statusLabel.setMaximumSize(new Dimension(cellHeight, cellHeight));
    statusLabel.setPreferredSize(new Dimension(cellHeight, cellHeight));
    statusLabel.setOpaque(false);

    add(statusLabel);
    add(label);
  }

  public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    ThemeElement element = (ThemeElement) value;
    label.setMaximumSize(maximumDimension);

    // With no list, a new JList supplies the default colors.
    if (list == null) {
      list = new JList();
    }

    setForeground(list.getForeground());
    setOpaque(true);
    if (cellHasFocus) {
      setBorder(BorderFactory.createLineBorder(null));
    } else {
      setBorder(null);
    }
    String lab = Localization.get(element.getKey());
    // The tooltip holds only the localized name, set before the size is appended.
    label.setToolTipText(lab);
    if (element instanceof Visual) {
      Visual v = (Visual) element;
      Dimension dim = v.getDimension();
      // A Visual with localized name "Background", size 240x320 and max check on at 480x640 reads
      // "Background (240x320 - 480x640)".
      lab += " (" + dim.width + "x" + dim.height;
      if (v.isCheckMaxDimension()) {
        lab += " - " + v.getMaxWidth() + "x" + v.getMaxHeight();
      }
      lab += ")";
    }
    label.setText(lab);

    // These start as true, so an element that implements neither interface gets the OK icon.
    boolean correct = true;
    boolean mandatory = true;
    boolean empty = true;

    if (element instanceof CorrectInterface) {
      CorrectInterface ci = (CorrectInterface) element;
      correct = ci.isCorrect();
    }

    if (element instanceof FormatElement) {
      FormatElement fe = (FormatElement) element;
      mandatory = fe.isMandatory();
      empty = fe.isEmpty();
    }

    // An error beats everything; an optional element that is empty gets no icon; every other case
    // gets OK.
    if (!correct) {
      statusLabel.setIcon(Resource.imageIconError);
    } else if (!mandatory && empty) {
      statusLabel.setIcon(null);
    } else {
      statusLabel.setIcon(Resource.imageIconOK);
    }

    if (isSelected) {
      setBackground(list.getSelectionBackground());
    } else {
      setBackground(list.getBackground());
    }

    configureLabel(element, label, list, isSelected);
    // The same panel is returned for every row, so each state set above must be set again on every
    // call.
    return this;
  }

  /** Configures the label for visual rendering. */
  protected static void configureLabel(
      ThemeElement element, JLabel label, JList list, boolean isSelected) {
    // Only an active status counts as enabled. Disabled text is darkened by 64 when selected and
    // lightened by 64 otherwise.
    boolean enabled = true;
    // Only Visual or Color elements can be unmapped; all others count as mapped.
    boolean mapped = true;

    if (element instanceof StatusInterface) {
      StatusInterface si = (StatusInterface) element;
      enabled = si.getStatus() == StatusInterface.ACTIVE;
    }
    if (element instanceof FormatElement) {
      FormatElement fe = (FormatElement) element;
      if (element instanceof Visual || element instanceof Color) {
        mapped = fe.isMapped();
      }
    }
    if (isSelected) {
      if (enabled) {
        label.setForeground(list.getSelectionForeground());
      } else {
        label.setForeground(Util.darker(list.getSelectionForeground(), 64));
      }
    } else {
      if (enabled) {
        label.setForeground(list.getForeground());
      } else {
        label.setForeground(Util.lighter(list.getForeground(), 64));
      }
    }

    // The style is set both ways because the shared label would otherwise keep italics from an
    // earlier row.
    if (!mapped) {
      Font f = label.getFont();
      f = f.deriveFont(Font.ITALIC);
      label.setFont(f);
    } else {
      Font f = label.getFont();
      f = f.deriveFont(Font.PLAIN);
      label.setFont(f);
    }
  }
}
