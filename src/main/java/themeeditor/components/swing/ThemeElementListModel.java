/*
 * Read-only list model over a ThemeElement array, where null becomes an empty array.
 * getThemeElements returns the stored array itself. find uses binary search, so the array must be
 * sorted in the elements' natural order, and it returns a negative number when x is absent.
 */
package themeeditor.components.swing;

import java.util.Arrays;

import javax.swing.AbstractListModel;

import themeeditor.framework.doc.ThemeElement;

public class ThemeElementListModel extends AbstractListModel {

  private ThemeElement[] themeElements;

  public ThemeElementListModel(ThemeElement[] themeElements) {
    if (themeElements == null) {
      this.themeElements = new ThemeElement[] {};
    } else {
      this.themeElements = themeElements;
    }
  }

  public synchronized int getSize() {
    return themeElements.length;
  }

  public synchronized Object getElementAt(int index) {
    return themeElements[index];
  }

  public synchronized int find(ThemeElement x) {
    return Arrays.binarySearch(themeElements, x);
  }

  public synchronized ThemeElement[] getThemeElements() {
    return themeElements;
  }
}
