/*
 * Receives notice when a theme element changes or is disposed.
 */
package themeeditor.framework;

import themeeditor.framework.doc.ThemeElement;

public interface ThemeElementEventListener {

    public void themeElementChanged(ThemeElement d);

    public void themeElementDisposed(ThemeElement d);
}
