package themeeditor.components.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;

import themeeditor.framework.doc.resources.Color;

/**
 * The cell renderer for displaying color resource items in the list.
 *
 */
public class ThemeColorListCellRenderer extends ThemeElementListCellRenderer {

  /**
   * The superclass constructor has run by now, so cellHeight is already 20.
   */
  protected Dimension labelColorStringDim = new Dimension(100, cellHeight);
  protected JColorBox colorBox = new JColorBox();
  protected JLabel labelColorString = new JLabel();

  public ThemeColorListCellRenderer() {
    super();
    // The colour box, spacer and RGB text follow the status icon and label added by the superclass.
    add(colorBox);
    add(Box.createHorizontalStrut(5));
    add(labelColorString);
    colorBox.setSideLength(15);
    labelColorString.setMinimumSize(labelColorStringDim);
  }

  public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    // value must be a Color resource. If reading its colour fails, the box keeps the colour from
    // the previous cell.
    Color colorResource = (Color) value;
    Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    try {
      java.awt.Color color = colorResource.getColor();
      colorBox.setColor(color);
      labelColorString.setText(
          "[R:"
              + color.getRed()
              + " G:"
              + color.getGreen()
              + " B:"
              + color.getBlue()
              + "]");
    } catch (Exception ex) {
    }

    return c;
  }
}
