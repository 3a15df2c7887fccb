/*
 * Starts the editor: main loads localization, shows a startup logo, applies the system look and
 * feel, builds the main frame, then closes the logo. The constructor configures the shared
 * FrameThemeEditor and restores its size, position and extended state from the user preferences
 * node of the FrameThemeEditor package. Two static helpers fetch files from the
 * /themeeditor/reference/ classpath folder.
 */
package themeeditor;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.UIManager;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.LogoInitiatingSystem;
import themeeditor.framework.view.components.FrameThemeEditor;

public class ThemeEditor {

	static LogoInitiatingSystem logoInitiatingSystem;

	boolean packFrame = false;
	private Theme theme;

	public ThemeEditor() {
		FrameThemeEditor themeEditorWindow = FrameThemeEditor.getFrameThemeEditor();
		themeEditorWindow.setEditMode(false);
		themeEditorWindow.setViewMode(false);
		themeEditorWindow.linkView(theme);

		themeEditorWindow.pack();

		// Restore the stored window bounds, clamped to the current screen
		Dimension panelPreferences = new Dimension(Preferences.userNodeForPackage(FrameThemeEditor.class).getInt("screenWidth", 800), Preferences.userNodeForPackage(FrameThemeEditor.class).getInt("screenHeight", 600));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Integer.MIN_VALUE marks a missing stored position; that case, or a coordinate past the
		// screen edge, centres the window: on a 1920x1080 screen with an 800x600 window, x = 560
		// and y = 240.
		int x = Preferences.userNodeForPackage(FrameThemeEditor.class).getInt("screenX", Integer.MIN_VALUE);
		int y = Preferences.userNodeForPackage(FrameThemeEditor.class).getInt("screenY", Integer.MIN_VALUE);

		if (panelPreferences.height > screenSize.height)
			panelPreferences.height = screenSize.height;
		if (panelPreferences.width > screenSize.width)
			panelPreferences.width = screenSize.width;
		if (x == Integer.MIN_VALUE || x > screenSize.width)
			x = (screenSize.width - panelPreferences.width) / 2;
		if (y == Integer.MIN_VALUE || y > screenSize.height)
			y = (screenSize.height - panelPreferences.height) / 2;

		themeEditorWindow.setSize(panelPreferences);
		themeEditorWindow.setLocation(x, y);

		themeEditorWindow.setExtendedState(Preferences.userNodeForPackage(FrameThemeEditor.class).getInt("screenState", JFrame.NORMAL));

		// packFrame is never set true here, so validate always runs after the resize.
		if (packFrame == false)
			themeEditorWindow.validate();
		themeEditorWindow.show();
	}

	public static void nativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.getDefaults().put("ScrollPane.viewportBorder", BorderFactory.createEmptyBorder());
			UIManager.getDefaults().put("ScrollPane.border", BorderFactory.createEmptyBorder());
			UIManager.getDefaults().put("SplitPane.border", BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));
			UIManager.getDefaults().put("Viewport.border", BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null, after printing a message, when the named file is absent, so callers must check
	 * the result.
	 */
	public static InputStream getReferenceAsStream(final String name) {
		final InputStream stream = ThemeEditor.class.getResourceAsStream("/themeeditor/reference/" + name);
		if (stream == null) {
			System.out.println("Could not load reference:" + name);
		}
		return stream;
	}

	public static URL getReferenceAsURL(final String name) {
		final URL url = ThemeEditor.class.getResource("/themeeditor/reference/" + name);
		if (url == null) {
			System.out.println("Could not load reference:" + name);
		}
		return url;
	}

	/**
	 * Localization comes first so strings exist before any window; the look and feel is set before
	 * the frame is built so its components use it; the logo closes only after the constructor has
	 * shown the frame.
	 */
	public static void main(String[] args) {
		// Localization
		Localization.initialize();
		//Logo initialization
		logoInitiatingSystem = new LogoInitiatingSystem();
		// Set Native LookAndFeel
		ThemeEditor.nativeLookAndFeel();
		// Start Theme Editor
		new ThemeEditor();
		// Close logo
		logoInitiatingSystem.closeLogoSystem();
	}
}
