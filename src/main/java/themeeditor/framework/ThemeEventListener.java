package themeeditor.framework;

import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;

/**
 * Receives theme-level events: element value changes, theme ready after open or create, save and
 * close.
 */
public interface ThemeEventListener {

    /**
     * When an element changes its value
     * 
     * @param theTheme The theme managing the element
     * @param theElement The changed element
     */
    public void themeElementValueChanged(Theme theTheme, ThemeElement theElement);

    /**
     * When a theme is opened for reading/or new theme is created
     * 
     * @param theTheme The theme
     */	
    public void themeReady(Theme theTheme);

    /**
     * When a theme is saved
     * 
     * @param theTheme The theme
     */
    public void themeSaved(Theme theTheme);

    /**
     * When a theme is closed after reading
     * 
     * @param theTheme The theme
     */
    public void themeClosed(Theme theTheme);	
}
