package themeeditor.framework.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;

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
		assertTrue(languages.getNumOfLanguages() > 1);
		try {
			Localization.changeLocale(Locale.ITALIAN);
			assertEquals(ResourceBundle.getBundle("messages", Locale.ITALIAN).getString("jMenuEdit.text"), frame.jMenuEdit.getText());
			assertTrue(!"Edit".equals(frame.jMenuEdit.getText()));
		} finally {
			Localization.changeLocale(Locale.ENGLISH);
		}
		assertEquals("Edit", frame.jMenuEdit.getText());
	}

	/** A stricter level in the contrast tab gives more conflicts on the same theme. */
	@Test
	public void stricterContrastLevelGivesMoreConflicts() throws Exception {
		double stored = ContrastCheck.getContrastCuttingScore();
		Theme theme = Doc.create((MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily("mobile_85").get(0));
		try {
			PanelContrastCheckSetting setting = new PanelContrastCheckSetting();
			setting.jSlider.setValue(2);
			setting.saveSettings();
			int lenient = conflicts(theme);
			setting.jSlider.setValue(9);
			setting.saveSettings();
			assertEquals(0.1, ContrastCheck.getContrastCuttingScore(), 1e-9);
			assertTrue(conflicts(theme) > lenient);
		} finally {
			Doc.close(theme, true);
			ContrastCheck.setContrastCuttingScore(stored);
		}
	}

	static int conflicts(Theme theme) {
		theme.checkContrast();
		return theme.getErrorManager().getMessages().size();
	}
}
