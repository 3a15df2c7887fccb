/*
 * Supplies a hint text that a ThemeElement can hold through setHint.
 */
package themeeditor.framework.doc;

public interface ThemeElementHint {
	String getHint();
}
