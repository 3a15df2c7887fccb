/*
 * Reports element checks: ok, or bad with a message key, its values and optionally a related
 * element.
 */
package themeeditor.framework;

import themeeditor.framework.doc.ThemeElement;

public interface WarningInterface {

    public void ok(ThemeElement element);

    public void bad(ThemeElement element, String key, Object[] values);
    public void bad(ThemeElement element, String key, Object[] values, ThemeElement related);
}
