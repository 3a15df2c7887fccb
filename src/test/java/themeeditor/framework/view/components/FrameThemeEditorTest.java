/*
 * Drives the real editor window through its menus. It checks the localized menu texts and the
 * version in the About box, then closes a changed theme under several dialog answers. A helper
 * runs each action on the Swing event thread and answers the modal dialogs it opens, waiting up to
 * about five seconds for each one to appear and close.
 */
package themeeditor.framework.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import themeeditor.ThemeEditor;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.MainFrame_AboutBox;

public class FrameThemeEditorTest {

	/** Starts the editor as a user does and reads the menus and the About box. */
	@Test
	public void startShowsLocalizedMenusAndAbout() throws Exception {
		ThemeEditor.main(new String[0]);
		FrameThemeEditor frame = FrameThemeEditor.getFrameThemeEditor();
		ResourceBundle messages = ResourceBundle.getBundle("messages");
		assertTrue(frame.isVisible());
		assertEquals(messages.getString("jMenuFile.text"), frame.jMenuFile.getText());
		assertEquals(messages.getString("jMenuItemFile_New.text"), frame.jMenuItemFile_New.getText());
		assertEquals(messages.getString("jMenuItemHelp_About.text"), frame.jMenuItemHelp_About.getText());

		ResourceBundle versions = ResourceBundle.getBundle("versions");
		// The version is built as major.minor.build from the versions bundle and must appear in
		// some About box label.
		String version = versions.getString("app_major") + "." + versions.getString("app_minor") + "." + versions.getString("app_build");
		MainFrame_AboutBox about = new MainFrame_AboutBox(frame);
		String labels = "";
		for (JLabel label : PanelThemeEditorTest.all(about.getContentPane(), JLabel.class)) labels += label.getText() + "\n";
		assertTrue(labels, labels.contains(version));
		about.dispose();
	}

	/** Closing a changed theme keeps it open unless it was really saved. */
	@Test
	public void closingKeepsAChangedThemeThatWasNotSaved() throws Exception {
		final FrameThemeEditor frame = FrameThemeEditor.getFrameThemeEditor();
		Theme theme = Doc.create((MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily("mobile_75").get(0));
		frame.setEditingTheme(theme);
		frame.linkView(theme);
		frame.setViewMode(true);
		frame.setEditMode(true);
		Runnable close = new Runnable() { public void run() { frame.jMenuItemFile_Close_actionPerformed(null); } };
		try {
			theme.getSummary().set(2, "Ocean");
			theme.getSummary().set(3, "Tester");
			// Closing the prompt's window cancels the close, so the changed theme stays current.
			answering(close, "close");
			assertSame(theme, Doc.getCurrentTheme());

			File taken = File.createTempFile("taken", ".sdt");
			// Answering Yes, picking the existing empty file and then Cancel on the next dialog
			// writes nothing and keeps the theme open.
			answering(close, "Yes", taken, "Cancel");
			assertSame(theme, Doc.getCurrentTheme());
			assertEquals(0, taken.length());

			Doc.saveAs(theme, new File(taken.getPath() + ".sdt"));
			theme.getSummary().set(2, "");
			// Field 2 is emptied after a real Save As, and then Yes and OK must still keep the
			// theme open.
			answering(close, "Yes", "OK");
			assertSame(theme, Doc.getCurrentTheme());
		} finally {
			frame.unlinkView();
			Doc.close(theme, true);
		}
	}

	/**
	 * Runs a menu action on the event thread and answers its dialogs in turn: a button's text,
	 * "close" for the window's close button, or the file to pick in a file chooser.
	 */
	static void answering(final Runnable action, Object... answers) throws Exception {
		// The one-element array lets the event-thread runnable set a flag that this thread polls.
		final boolean[] done = {false};
		// invokeLater is used because the action blocks inside its modal dialogs until the loop
		// below answers them.
		SwingUtilities.invokeLater(new Runnable() { public void run() { action.run(); done[0] = true; } });
		for (final Object answer : answers) {
			final JDialog dialog = shownDialog();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (answer instanceof File) {
						JFileChooser chooser = PanelThemeEditorTest.all(dialog.getContentPane(), JFileChooser.class).get(0);
						chooser.setSelectedFile((File) answer);
						chooser.approveSelection();
					} else if ("close".equals(answer)) {
						dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
					} else {
						PanelThemeEditorTest.button(dialog.getContentPane(), (String) answer).doClick();
					}
				}
			});
			// Waiting for the answered dialog to close keeps the next search from finding that
			// same dialog again.
			for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
		}
		// The action must finish within about five seconds of the last answer.
		for (int i = 0; i < 100 && !done[0]; i++) Thread.sleep(50);
		assertTrue(done[0]);
	}

	static JDialog shownDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			// Only modal JDialogs that are showing count, so the main frame and hidden dialogs are
			// skipped.
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shown");
	}
}
