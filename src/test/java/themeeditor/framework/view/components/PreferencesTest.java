/*
 * Checks preferences panels against the editor's global settings. It switches the locale and reads
 * the frame's menu text, and it moves the contrast slider, saves, and checks the cut-off score
 * ContrastCheck uses. Each test stores what it changes, either the English locale or the saved
 * score, and restores it in finally, because the frame and these settings are shared with other
 * tests.
 */
package themeeditor.framework.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import themeeditor.Resource.Localization;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.contrastcheck.ContrastCheck;

public class PreferencesTest {

	/** OK in the language tab turns the menus into the other language, and back. */
	@Test
	public void languageSwitchRetranslatesTheMenus() throws Exception {
		FrameThemeEditor frame = FrameThemeEditor.getFrameThemeEditor();
		PanelLanguage languages = new PanelLanguage();
		// A switch needs at least two languages to choose between.
		assertTrue(languages.getNumOfLanguages() > 1);
		try {
			Localization.changeLocale(Locale.ITALIAN);
			// The expected text is read from the Italian messages bundle, so no translation is
			// written into the test.
			assertEquals(ResourceBundle.getBundle("messages", Locale.ITALIAN).getString("jMenuEdit.text"), frame.jMenuEdit.getText());
			assertTrue(!"Edit".equals(frame.jMenuEdit.getText()));
		} finally {
			Localization.changeLocale(Locale.ENGLISH);
		}
		assertEquals("Edit", frame.jMenuEdit.getText());

		// A click that was not saved is forgotten when the panel is shown again.
		try {
			// Clicks the radio button whose text is Italian's display name in the default locale.
			// doShow then reloads the panel, so the following save must keep English.
			for (JRadioButton b : PanelThemeEditorTest.all(languages, JRadioButton.class)) if (b.getText().equals(Locale.ITALIAN.getDisplayName())) b.doClick();
			languages.doShow();
			languages.saveSettings();
			assertEquals("Edit", frame.jMenuEdit.getText());
		} finally {
			Localization.changeLocale(Locale.ENGLISH);
		}
	}

	/** A stricter level in the contrast tab gives more conflicts on the same theme. */
	@Test
	public void stricterContrastLevelGivesMoreConflicts() throws Exception {
		double stored = ContrastCheck.getContrastCuttingScore();
		Theme theme = Doc.create((MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily("mobile_85").get(0));
		try {
			PanelContrastCheckSetting setting = new PanelContrastCheckSetting();
			// Level 2 is the lenient setting; level 9 stores a cut-off score of 0.1, as asserted
			// below.
			setting.jSlider.setValue(2);
			setting.saveSettings();
			int lenient = conflicts(theme);
			setting.jSlider.setValue(9);
			setting.saveSettings();
			assertEquals(0.1, ContrastCheck.getContrastCuttingScore(), 1e-9);
			// The same theme must give more error messages under the stricter level.
			assertTrue(conflicts(theme) > lenient);
		} finally {
			Doc.close(theme, true);
			ContrastCheck.setContrastCuttingScore(stored);
		}
	}

	/** The open preferences show the stored level, the strict one included, not an unsaved move. */
	@Test
	public void openPreferencesShowTheStoredLevel() throws Exception {
		double stored = ContrastCheck.getContrastCuttingScore();
		final DialogSettings dialog = FrameThemeEditor.getFrameThemeEditor().dialogSettings;
		try {
			// Saves level 10, then moves the slider to 3 without saving; showing the dialog must
			// put the slider back to 10.
			dialog.panelContrastCheckSetting.jSlider.setValue(10);
			dialog.panelContrastCheckSetting.saveSettings();
			dialog.panelContrastCheckSetting.jSlider.setValue(3);
			// invokeLater runs setVisible on the event thread without making the test thread wait
			// for it; isShowing is then polled for about 10 seconds.
			SwingUtilities.invokeLater(new Runnable() { public void run() { dialog.setVisible(true); } });
			for (int i = 0; i < 100 && !dialog.isShowing(); i++) Thread.sleep(100);
			assertTrue(dialog.isShowing());
			assertEquals(10, dialog.panelContrastCheckSetting.jSlider.getValue());
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { dialog.setVisible(false); } });
			ContrastCheck.setContrastCuttingScore(stored);
		}
	}

	/**
	 * Runs the check and counts every message in the error manager, not only the contrast ones.
	 */
	static int conflicts(Theme theme) {
		theme.checkContrast();
		return theme.getErrorManager().getMessages().size();
	}
}
