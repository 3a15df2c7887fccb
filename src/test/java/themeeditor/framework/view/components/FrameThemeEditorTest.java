package themeeditor.framework.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.junit.Test;

import themeeditor.ThemeEditor;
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
		String version = versions.getString("app_major") + "." + versions.getString("app_minor") + "." + versions.getString("app_build");
		MainFrame_AboutBox about = new MainFrame_AboutBox(frame);
		String labels = "";
		for (JLabel label : PanelThemeEditorTest.all(about.getContentPane(), JLabel.class)) labels += label.getText() + "\n";
		assertTrue(labels, labels.contains(version));
		about.dispose();
	}
}
