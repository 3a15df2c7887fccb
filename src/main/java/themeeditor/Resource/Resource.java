/*
 * Holds the application's icons as public static fields, each loaded once when the class is first
 * used, plus a method that builds the loading animation on demand. Every path goes through
 * Class.getResource relative to the themeeditor/Resource package, so the images sit in an images
 * folder beside this class on the classpath.
 */
package themeeditor.Resource;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public final class Resource {
	
	/**
	 * Private constructor: the class serves only static members and is never instantiated.
	 */
	private Resource() {}
	
	/**
	 * Fields are non-final and shared, so reassigning one changes the icon for every component
	 * that reads it afterwards.
	 */
	public static ImageIcon imageIconThemeEditor = new ImageIcon(Resource.class.getResource("images/icon.png"));
	public static ImageIcon imageIconSmallThemeEditor = new ImageIcon(Resource.class.getResource("images/icon_small.png"));	
	public static ImageIcon imageIconNew = new ImageIcon(Resource.class.getResource("images/new.png"));
	public static ImageIcon imageIconTopicsHelp = new ImageIcon(Resource.class.getResource("images/TopicsHelp.png"));	
	public static ImageIcon imageIconOpen = new ImageIcon(Resource.class.getResource("images/openFile.png"));
	public static ImageIcon imageIconClose = new ImageIcon(Resource.class.getResource("images/closeFile.png"));	
	public static ImageIcon imageIconSave = new ImageIcon(Resource.class.getResource("images/save.png"));
	public static ImageIcon imageIconSaveAs = new ImageIcon(Resource.class.getResource("images/saveas.png"));
	public static ImageIcon imageIconRedo = new ImageIcon(Resource.class.getResource("images/redo.png"));
	public static ImageIcon imageIconUndo = new ImageIcon(Resource.class.getResource("images/undo.png"));
	public static ImageIcon imageIconRevert = new ImageIcon(Resource.class.getResource("images/revert.png"));
	
	public static ImageIcon imageIconSiemens = new ImageIcon(Resource.class.getResource("images/siemens.png"));
	public static ImageIcon imageIconHelpWhatIsThis = new ImageIcon(Resource.class.getResource("images/helpWhatIsThis.png"));
	public static ImageIcon imageIconAbout = new ImageIcon(Resource.class.getResource("images/about.png"));
	public static ImageIcon imageIconLogo = new ImageIcon(Resource.class.getResource("images/splash.jpg"));
	public static ImageIcon imageIconBad = new ImageIcon(Resource.class.getResource("images/ball_red.png"));
	public static ImageIcon imageIconWarning = new ImageIcon(Resource.class.getResource("images/ball_yellow.png"));
	public static ImageIcon imageIconOK = new ImageIcon(Resource.class.getResource("images/okIcon16.png"));
	public static ImageIcon imageIconError = new ImageIcon(Resource.class.getResource("images/error.png"));
	public static ImageIcon imageIconWarning2 = new ImageIcon(Resource.class.getResource("images/warning.png"));
	public static ImageIcon imageIconColorContrast = new ImageIcon(Resource.class.getResource("images/colorcontrast.png"));
	public static ImageIcon imageIconSearchFile = new ImageIcon(Resource.class.getResource("images/search.png"));
	public static ImageIcon imageIconInfo = new ImageIcon(Resource.class.getResource("images/info.png"));
	public static ImageIcon imageIconPlay = new ImageIcon(Resource.class.getResource("images/play.png"));
	public static ImageIcon imageIconStop = new ImageIcon(Resource.class.getResource("images/stop.png"));
	public static ImageIcon imageIconSelect = new ImageIcon(Resource.class.getResource("images/select.png"));
	public static ImageIcon imageIconClear = new ImageIcon(Resource.class.getResource("images/clear.png"));	
	public static ImageIcon imageIconX = new ImageIcon(Resource.class.getResource("images/x.png"));	
	/**
	 * Kept as a URL rather than an icon, for callers that need the location itself; getResource
	 * gives null if the file is absent.
	 */
	public static URL black = Resource.class.getResource("images/black.png");
	
	public static ImageIcon imageIconFilter = new ImageIcon(Resource.class.getResource("images/filter.png"));
	public static ImageIcon imageIconRefresh = new ImageIcon(Resource.class.getResource("images/refresh.png"));
	public static ImageIcon imageIconQualcomm = new ImageIcon(Resource.class.getResource("images/export_qualcomm.png"));
	
	/**
	 * Unlike the fields, each call builds a new icon from a fresh Toolkit image, so callers never
	 * share one instance.
	 */
	public static ImageIcon imageIconLoading(){
		return new ImageIcon(Toolkit.getDefaultToolkit().createImage(Resource.class.getResource("images/loading.gif")));
	}

}
