package themeeditor.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;

import themeeditor.Resource.Localization;
import themeeditor.components.ImagePool;
import themeeditor.framework.doc.ColorScheme;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.UndoManager;
import themeeditor.framework.doc.resources.Color;

/**
 * Static holder of the currently opened theme and of the save messages.
 */
public final class Doc {

    // Document Informations 
    private static boolean themeDirty = false; // Has it been changed since the last read/save
    /**
     * At most one theme is open at a time: create and open throw while this is set, and close
     * clears it.
     */
    private static Theme currentTheme = null;

    /**
     * Message state used during a save; startMessages sets it up and stopMessages tears it down.
     */
    private static boolean messagesFlag = false;
    private static LinkedList messagesList = null;
    private static WarningInterface warnInterface = null;

    // No instances
    private Doc() {}

    ///////////
    // Methods
    //////////

    /**
     * Creates a document for the speficied group, if a document
     * is already opened then creation is impossible
     *
     * @param theGroup The group from which creation takes place
     * @return A Theme
     */
    public static synchronized Theme create(MobileGroup theGroup) throws Exception {
	// Refuses while another theme is open; close must run first.
	if(currentTheme != null)
	    throw new Exception(Localization.get("Doc.ThemeInUse"));

	currentTheme = new Theme(theGroup);
	// Clearing also empties the undo history, so a new theme starts with nothing to undo.
	setThemeClean();
	return currentTheme;
    }

    /**
     * Opens a document, if a document is already opened then opening is
     * impossible
     *
     * @param theFile The file from which opening takes place
     * @return A Theme
     */
    public static synchronized Theme open(File theFile) throws Exception {
	if(currentTheme != null)
	    throw new Exception(Localization.get("Doc.ThemeInUse"));

	currentTheme = new Theme(theFile);
	setThemeClean();
	return currentTheme;
    }

    /**
     * Close a document
     */
    public static synchronized void close(Theme theTheme, boolean canceled) throws Exception {
	// With no current theme, the given theme is still closed as canceled and disposed; errors are
	// only printed.
	if(currentTheme == null) {
	    try {
		theTheme.close(true);
		theTheme.dispose();
	    }
	    catch(Exception ex) {
		ex.printStackTrace();
	    }
	} else {
	    // The open theme is closed with the caller's flag, and the slot is freed so create or open
	    // can succeed again.
	    currentTheme.close(canceled);
	    currentTheme.dispose();
	    currentTheme = null;
	}

	// A failure to release pooled images is ignored so closing always completes.
	try {
	    ImagePool.dispose();
	} catch( Exception ex ) {}
	
	System.gc();
    }

    /**
     * Saves the theme
     */
    public static synchronized void save() throws Exception {	
        // Messages raised during the save are collected; stopMessages then decides whether to
        // throw. The text becomes "not saved" only if the save itself fails.
        startMessages(warnInterface);
        String errorPanelText = Localization.get("Doc.IncompleteThemeSaved");
        Exception exception = null;
        try {
            currentTheme.save();     
        } catch (Exception ex) {
            exception = ex;
            errorPanelText = Localization.get("Doc.themeNotSaved");
        } finally {
            stopMessages(exception, errorPanelText);
        }
    }

    /**
     * Saves the theme to the specified file
     */
    public static synchronized void saveAs(Theme theTheme, File theFile) throws Exception {
	if(currentTheme == null)
	    throw new Exception(Localization.get("Doc.noThemeInUse"));
        // Same message handling as save(); any problem ends in an exception built from
        // errorPanelText.
        startMessages(warnInterface);
        String errorPanelText = Localization.get("Doc.IncompleteThemeSaved");
        Exception exception = null;
        try {
            currentTheme.saveAs(theFile);   
        } catch (Exception ex) {
            exception = ex;
            errorPanelText = Localization.get("Doc.themeNotSaved");
        } finally {
            stopMessages(exception, errorPanelText);
        }
    }
    
    /**
     * Import a colorscheme theFile into a currently opened theTheme
     */
    public static synchronized void importColorScheme(Theme theTheme, File theFile) throws Exception {
		if (currentTheme == null) throw new Exception(Localization.get("Doc.noThemeInUse"));
		// The ColorScheme constructor closes this stream, even when parsing fails.
		FileInputStream input = new FileInputStream(theFile);
		ColorScheme colorScheme = new ColorScheme(input);
		
		FormatElement[] colors = currentTheme.getResources();
		for (int i=0, s=colors.length; i<s; i++)			
			if (colors[i] instanceof Color) {
				Color color = (Color) colors[i];
				// Each Color resource takes the scheme entry at its own index(); comp holds [r, g,
				// b, a].
				int[] comp = colorScheme.get(color.index());
				color.set(new java.awt.Color(comp[0], comp[1], comp[2], comp[3]));
		}
    }

    /**
     * Export a colorscheme theFile out of a currently opened theTheme
     */
    public static synchronized void exportColorScheme(Theme theTheme, File theFile) throws Exception {		
		if (currentTheme == null) throw new Exception(Localization.get("Doc.noThemeInUse"));
		ColorScheme colorScheme = new ColorScheme (	currentTheme.getSummary().get(2),
													currentTheme.getColorResources() );
		FileOutputStream output = new FileOutputStream(theFile);
		// saveTo closes the output stream itself.
		colorScheme.saveTo(output);
    }
    
    /**
     * Indicates if the theme has changed between reading/building or not
     */
    public static synchronized boolean isThemeDirty() {
	return themeDirty;
    }
    
    public static synchronized void setThemeDirty() {
	themeDirty = true;
    }
    
    public static synchronized void setThemeClean() {
	themeDirty = false;
	// We could also have changed the document in a way that is not undoable
	// like for example through a color reset.
	// Therefore, when setting the document to clean we soundly empty the 
	// undo manager.
	UndoManager.getInstance().clear();
    }
    

    /**
     * Return the elements that matches the specified key
     */
    public static synchronized SingleFieldInterface getElementByKey(String theKey) {
	// Requires an open theme.
	return currentTheme.getElementByKey(theKey);
    }	
	
    /**
     * Replaces any previous message list and clears the flag.
     */
    public static void startMessages( WarningInterface warnInterface ) {
	messagesFlag = false;
	Doc.warnInterface = warnInterface;
	messagesList = new LinkedList();
    }

    /**
     * With no exception and no messages, state is reset quietly. Otherwise the panel hint is
     * appended and an exception is always thrown.
     */
    public static void stopMessages( Exception exception, String errorPanelText ) throws Exception {
       
        if (exception == null && !hasMessages()) {
            messagesFlag = false;
            warnInterface = null;
            messagesList = null;
        } else {
            errorPanelText += Localization.get("Doc.seeErrorPanel");
            warnInterface = null;
            messagesList = null;
            // Only messages, no failure: a plain Exception carries the text.
            if (exception == null) throw new Exception( errorPanelText );
                                                                               
            // The caught exception is printed here because the one thrown below carries only the
            // panel text, not the trace. Its class needs a public String constructor.
            exception.printStackTrace(System.err);
            // rethrow an exception of the same class carrying the panel text
            throw exception.getClass().getConstructor(String.class).newInstance(errorPanelText);
        }
    }



    /**
     * The flag is set even when no list is active, in which case the message itself is dropped.
     */
    public static void addMessage( String message ) {
	messagesFlag = true;
	if ( messagesList != null )
	    messagesList.add( message );
    }

    public static boolean hasMessages() {
	return messagesFlag;
    }

    /**
     * Only valid between startMessages and stopMessages, while the list exists.
     */
    public static String[] getMessages() {
	String[] messages = new String[ messagesList.size() ];
	for ( int i=0, l=messages.length; i<l; i++ )
	    messages[i] = (String)messagesList.get( i );
	return messages;
    }

    /**
     * Is the undo manager currently activated
     *
     * @return True if an undo is possible
     */
    public static boolean isUndoActive() {
	return UndoManager.getInstance().isActive();
    }

    /**
     * Is the undo manager in redo mode
     *
     * @return True if a redo is possible
     */
    public static boolean isRedo() {
	return UndoManager.getInstance().isRedo();
    }

    /**
     * Triggers an undo
     */
    public static void doUndo() {
	UndoManager.getInstance().undo();		
    }

    public static Theme getCurrentTheme() {
	return currentTheme;
    }
    
}
