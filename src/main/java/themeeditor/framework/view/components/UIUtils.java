/*
 * Shows modal error and warning dialogs whose title and text are localized through Localization.
 * Each public overload turns its input, a message key, a key with parameters or an exception, into
 * a string and passes it to one of two private helpers that differ only in title and icon. The
 * private constructor keeps the class from being instantiated.
 */
package themeeditor.framework.view.components;

import java.awt.Component;

import javax.swing.JOptionPane;

import themeeditor.Resource.Localization;
import themeeditor.framework.exception.ThemeEditorException;

public class UIUtils {

    private UIUtils() {
    }

    /**
     * Blocks until the user closes the dialog, since JOptionPane.showMessageDialog is modal;
     * parent only positions the dialog.
     */
    private static void showErrorMessagePr(final Component parent,
        final String message) {

        JOptionPane.showMessageDialog(parent, message,
            Localization.get("UIUtils.error_title"),
            JOptionPane.ERROR_MESSAGE);
    }

    private static void showWarnMessagePr(final Component parent,
        final String message) {

        JOptionPane.showMessageDialog(parent, message,
            Localization.get("UIUtils.warning_title"),
            JOptionPane.WARNING_MESSAGE);
    }
    public static void showErrorMessage(final Component parent,
        final String messageKey) {
        showErrorMessagePr(parent, Localization.get(messageKey));
    }
    public static void showErrorMessage(final Component parent,
        final Exception ex) {
        // ThemeEditorException gets its text from Localization; any other exception shows its own
        // localized message, which may be null.
        if (ex instanceof ThemeEditorException) {
            showErrorMessagePr(parent, Localization.get((ThemeEditorException) ex));
        } else {
            showErrorMessagePr(parent, ex.getLocalizedMessage());
        }
    }
    public static void showErrorMessage(final Component parent,
        final String messageKey, final Object[] parameters) {
        // The parameters are passed on to Localization.get along with the key to fill the message.
        showErrorMessagePr(parent, Localization.get(messageKey, parameters));
    }

    public static void showWarnMessage(final Component parent,
        final String messageKey) {
        showWarnMessagePr(parent, Localization.get(messageKey));
    }

    public static void showWarnMessage(final Component parent,
        final String messageKey, final Object[] parameters) {
        showWarnMessagePr(parent, Localization.get(messageKey, parameters));
    }
    public static void showWarnMessage(final Component parent,
        final Exception ex) {
        if (ex instanceof ThemeEditorException) {
            showWarnMessagePr(parent, Localization.get((ThemeEditorException) ex));
        } else {
            showWarnMessagePr(parent, ex.getLocalizedMessage());
        }
    }
}
