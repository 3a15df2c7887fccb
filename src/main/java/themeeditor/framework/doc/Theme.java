/*
 * Holds one open theme: the mobile group it targets, the definition holding its resources, the
 * ThemeFile it was read from or saved to, a message manager, and listeners told of ready, save,
 * close and element-change events. A theme is built either from a MobileGroup, with no file until
 * the first saveAs, or from a file through readFromFile, which takes the group and definition from
 * the parsed ThemeFile. Every save path first requires a correct Summary; save writes a temporary
 * file, moves the old file to a backup and renames the temporary file into place. The dirty flag
 * lives in Doc and is cleared after reading a file, revert, saveAs and save.
 */
package themeeditor.framework.doc;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import themeeditor.components.Storage;
import themeeditor.components.svg.ElementSVG;
import themeeditor.framework.Doc;
import themeeditor.framework.SingleFieldInterface;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.contrastcheck.ContrastCheck;
import themeeditor.framework.doc.resources.Animation;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Icon;
import themeeditor.framework.doc.resources.Image;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.doc.resources.Summary;

public class Theme {

	private MobileGroup mobileGroup;
	private MobileGroupDefinition mobileGroupDefinition;
	/**
	 * Null for a theme built from a MobileGroup until saveAs creates one; close and revert branch
	 * on it, and save needs it set.
	 */
	private ThemeFile themeFile;
	/**
	 * Raw list of ThemeEventListener; duplicates are kept, so a listener added twice is notified
	 * twice.
	 */
	private List themeEventListeners = new ArrayList();
	private ContrastCheck contrastChecker = new ContrastCheck();
	private ThemeMessageManager errorManager;
	/**
	 * Taken from the file's length after a read and after each saveAs or save; stays 0 for a theme
	 * never read or saved.
	 */
	private long fileSize;
	private String fileName = "";

	public Theme(MobileGroup mobileGroup) throws ParseException, IOException {
		// The manager is made before anything else because readFromFile hands it the ignored keys
		// and ThemeElement constructors fetch it through getErrorManager.
		this.errorManager = new ThemeMessageManager(this);

		this.mobileGroup = mobileGroup;
		// The group creates the definition for this theme; it holds the resources that the getters
		// below read.
		mobileGroupDefinition = this.mobileGroup.getNewMobileGroupDefinition(this);

		fireThemeReadyEvent();
	}

	public Theme(File file) throws Exception {
		this.errorManager = new ThemeMessageManager(this);

		readFromFile(file);
		fileSize = file.length();
		fileName = file.getName();

		fireThemeReadyEvent();
	}

	protected void readFromFile(File file) throws Exception {
		// A missing path and a directory get the same message.
		if (!file.exists() || file.isDirectory()) {
			throw new Exception("File [" + file.getCanonicalFile() + "] does not exist");
		}
		if (!file.canRead()) {
			throw new Exception("Cannot read file [" + file.getCanonicalFile() + "]");
		}

		this.themeFile = ThemeFile.getThemeFile(file, this);

		// The ignored keys come from the ThemeFile and are set on the manager before open parses
		// the theme.
		errorManager.setIgnoredThemeMessageKeys(themeFile.getIgnoredConflicts());

		themeFile.open();

		this.mobileGroup = themeFile.getMobileGroup();
		this.mobileGroupDefinition = themeFile.getMobileGroupDefinition();

		// A freshly read theme counts as unchanged.
		Doc.setThemeClean();
	}

	public void close(boolean forced) throws IOException {
		// With a file, the file decides whether it may close; without one, an unforced close fails
		// while Doc reports unsaved changes.
		if (themeFile != null) {
			themeFile.close(forced);
		} else {
			if (!forced && Doc.isThemeDirty()) {
				throw new IOException("Theme was changed since last save/saveAs/create new: Can not close");
			}
		}

		// Messages are cleared and listeners told only once the close checks pass, since a thrown
		// IOException skips both.
		errorManager.clearAll();
		fireThemeClosedEvent();
	}

	public void close() throws IOException {
		close(false);
	}

	/**
	 * Without a file there is nothing to reread, so the definition is reset; with one, the file
	 * rereads it and a ParseException becomes an IOException carrying only its message.
	 */
	public synchronized void revert() throws IOException {
		if (themeFile == null) {
			mobileGroupDefinition.reset();
		}
		else {
			try {
				themeFile.revert();
			} catch (ParseException e) {
				throw new IOException(e.getMessage());
			}
		}
		Doc.setThemeClean();
	}

	public void saveAs(File file) throws IOException {
		// Checked before anything is written: an incorrect summary aborts with IOException and no
		// file is created.
		if(!this.getSummary().isCorrect())
			throw new IOException("Summary has errors");
		
		try {
			// The first saveAs of a theme built from a MobileGroup creates its ThemeFile from the
			// current group, definition and ignored keys; later saves reuse that object, so the
			// theme stays tied to it.
			if (themeFile == null) {
				themeFile = ThemeFile.getNewThemeFile(mobileGroup, mobileGroupDefinition, getErrorManager().getIgnoredThemeMessageKeys());
			}
			themeFile.save(file);
			fileSize = file.length();
			fileName = file.getName();
		} catch(IOException e) {
			throw new IOException("Couldn't save Theme ["+file.getAbsolutePath()+"] because "+e);
		} catch (Exception e) {
			System.out.println("Fatal error "+e+" on saving the new SDT ["+file.getAbsolutePath()+"]");
			e.printStackTrace(System.err);
			System.exit(-1);
		}
		// Listeners hear of the save before the dirty flag is cleared.
		fireThemeSavedEvent();

		Doc.setThemeClean();
	}
	
	/**
	 * Writes the theme into the given file without attaching it to this theme.
	 * @param file
	 * @throws IOException
	 */
	public void saveTempFileAs(File file) throws IOException {
		if(!this.getSummary().isCorrect())
			throw new IOException("Summary has errors");
		
		try {
			System.out.println("Saving temp:"+file.getAbsolutePath());
			// Unlike saveAs, a fresh ThemeFile is built each time and dropped, so themeFile,
			// fileSize, fileName and the dirty flag stay as they were and no event fires.
			ThemeFile.getNewThemeFile(mobileGroup, mobileGroupDefinition, getErrorManager().getIgnoredThemeMessageKeys()).save(file);
		} catch(IOException e) {
			throw new IOException("Couldn't save Theme ["+file.getAbsolutePath()+"] because "+e);
		} catch (Exception e) {
			System.out.println("Fatal error "+e+" on saving the new SDT ["+file.getAbsolutePath()+"]");
			e.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	/**
	 * Saves the theme into a temporary file first, then moves the current file
	 * to a backup and renames the temporary file (and its ".ignored" list) into place.
	 * @throws IOException
	 */
	
	public void save() throws IOException {
		// Needs themeFile set, as for a theme read from a file or saved once with saveAs.
		if(!this.getSummary().isCorrect())
			throw new IOException("Summary has errors");
		
		File savingFileTarget = null;
		File savingFileTemp = null;
		
		try {
			System.out.println("this.themeFile == "+themeFile);
			savingFileTarget = themeFile.getPackedFile().hostFile();
			// Storage picks the temporary path from the target; saveAs writes there and already
			// fires a saved event and clears the dirty flag, so listeners are notified twice per
			// save.
			savingFileTemp = Storage.makeSavingFile(savingFileTarget);
			
			this.saveAs(savingFileTemp);
		} catch(IOException e) {
			throw new IOException("Could not save theme into file ["+savingFileTemp.getAbsolutePath()+"] because "+e);
		} catch(Exception t) {
			System.out.println("teste1-----------------------------");
			t.printStackTrace();
			System.out.println("teste2-----------------------------");
			File themeFileToBackup = themeFile.getPackedFile().hostFile();
			System.out.println("Fatal error "+t+" on saving theme to the TEMP file for the SDT ["+themeFileToBackup.getAbsolutePath()+"]");
			t.printStackTrace(System.err);
			System.exit(-1);
		}

		File backupFile = null;
		
		try {
			File themeFileToBackup = savingFileTarget;
			// The current file is renamed to a backup path chosen by Storage; if renameTo returns
			// false the IOException is caught below and the JVM exits with the temporary file left
			// in place.
			backupFile = Storage.makeBackupFile(themeFileToBackup);
			if (!themeFileToBackup.renameTo(backupFile)) {
				throw new IOException("Could not rename theme into file ["+themeFileToBackup.getAbsolutePath()+"] into ["+backupFile+"]. Theme not saved!");
			}
		} catch (Exception t) {
			System.out.println("Fatal error "+t+" on making a backup for the SDT ["+themeFile.getPackedFile().hostFile().getAbsolutePath()+"].");
			t.printStackTrace(System.err);
			System.exit(-1);
		}
		
		try {
			// The packed file's current host is taken as the temporary file just written by saveAs
			// and renamed onto the original path.
			File themeFileTemp = themeFile.getPackedFile().hostFile();
			if (!themeFileTemp.renameTo(savingFileTarget)) {
				throw new IOException("Could not rename TEMP file ["+themeFileTemp.getAbsolutePath()+"] into ["+savingFileTarget+"]. Theme not saved!");
			} else {
				// The .ignored list beside the temporary file follows it; the old list is deleted
				// first because File.renameTo may fail on some platforms when the target exists.
				File ignoredListTemp = new File(themeFileTemp.getAbsolutePath()+".ignored"); 
				File ignoredListTarget = new File(savingFileTarget.getAbsolutePath()+".ignored");
				ignoredListTarget.delete();
				ignoredListTemp.renameTo(ignoredListTarget);
				// The packed file is pointed back at the original path before size and name are
				// read from it.
				themeFile.getPackedFile().assume(savingFileTarget);
				fileSize = savingFileTarget.length();
				fileName = savingFileTarget.getName();
			}
		} catch (Exception e) {
			File themeFileTemp = themeFile.getPackedFile().hostFile();
			System.out.println("Fatal error "+e+" on renaming the TEMP file to the SDT ["+themeFileTemp.getAbsolutePath()+"]");
			e.printStackTrace(System.err);
			System.exit(-1);
		}
		fireThemeSavedEvent();
		
		Doc.setThemeClean();
	}
	
	public MobileGroup getMobileGroup() {
		return mobileGroup;
	}

	public String getMobileFamily() {
		return mobileGroup.getMobileFamily();
	}

	public Summary getSummary() {
		return mobileGroupDefinition.getSummary();
	}

	public MobileModel[] getMobilesModels() {
		return mobileGroup.getModels();
	}

	public FormatElement[] getResources() {
		return mobileGroupDefinition.getFormatElements();
	}

	public ThemeElement getThemeElement(String key){
		return mobileGroupDefinition.getThemeElement(key);
	}
	
	public ThemeElement[] getColorResources() {
		return mobileGroupDefinition.getThemeElements(Color.class);
	}

	public ThemeElement[] getImageResources() {
		return mobileGroupDefinition.getThemeElements(Image.class);
	}

	public ThemeElement[] getIconResources() {
		return mobileGroupDefinition.getThemeElements(Icon.class);
	}

	public ThemeElement[] getAnimationResources() {
		return mobileGroupDefinition.getThemeElements(Animation.class);
	}

	public ThemeElement[] getSoundResources() {
		return mobileGroupDefinition.getThemeElements(Sound.class);
	}

	public ThemeElement[] getSettingResources() {
		return mobileGroupDefinition.getThemeElements(Setting.class);
	}

	public ThemeElement[] getApplicationResources() {
		return mobileGroupDefinition.getThemeElements(Application.class);
	}
	
	public ThemeMessageManager getErrorManager() {
		return errorManager;
	}

	public void setErrorManager(ThemeMessageManager errorManager) {
		this.errorManager = errorManager;
	}

	/**
	 * Indexes into getResources(); an index out of range throws ArrayIndexOutOfBoundsException.
	 */
	public FormatElement getResource(int i) {
		return getResources()[i];
	}

	public FormatElement getResource(String key) {
		// Looks the key up in the definition's key map; a missing key or an element that is not a
		// FormatElement yields null.
		ThemeElement res = (ThemeElement) mobileGroupDefinition.getResourcesByKeyMap().get(key);

		// only return FormatElement objects
		if (res instanceof FormatElement) {
			return (FormatElement) res;
		}
		return null;
	}

	public ElementSVG[] getPreviewSvg() {
		return mobileGroup.getAllDisplaySVGs();
	}

	public MobileDisplay[] getDisplays() {
		return mobileGroup.getDisplays();
	}

	public ElementSVG[] getDisplaySVGs(String display) {
		return mobileGroup.getDisplaySVGs(display);
	}

	public Collection getErrors() {
		return errorManager.getMessages();
	}

	public long getFileSize() {
		return fileSize;
	}
	
	public String getFileName(){
		return fileName;
	}

	public double checkContrast() {
		return contrastChecker.check(this);
	}

	/**
	 * Same lookup as getResource(String), so non-format elements give null here too.
	 */
	public SingleFieldInterface getElementByKey(String key) {
		return getResource(key);
	}

	public void addThemeEventListener(ThemeEventListener l) {
		// Null listeners are dropped; no duplicate check is made.
		if (l != null) {
			themeEventListeners.add(l);
		}
	}

	public void removeThemeEventListener(ThemeEventListener l) {
		themeEventListeners.remove(l);
	}

	/**
	 * Each fire method walks the listeners in the order added; an exception from one listener is
	 * printed and the rest are still notified.
	 */
	protected void fireThemeElementChangedEvent(ThemeElement te) {
		Iterator it = themeEventListeners.iterator();
		while (it.hasNext()) {
			try {
				((ThemeEventListener)it.next()).themeElementValueChanged(this, te);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	protected void fireThemeClosedEvent() {
		Iterator it = themeEventListeners.iterator();
		while (it.hasNext()) {
			try {
				((ThemeEventListener)it.next()).themeClosed(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void fireThemeReadyEvent() {
		Iterator it = themeEventListeners.iterator();
		while (it.hasNext()) {
			try {
				((ThemeEventListener)it.next()).themeReady(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void fireThemeSavedEvent() {
		Iterator it = themeEventListeners.iterator();
		while (it.hasNext()) {
			try {
				((ThemeEventListener)it.next()).themeSaved(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dispose() {
		try {
			// A forced close skips the dirty check, and an IOException from it is only printed so
			// the resources below are still freed.
			close(true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Afterwards the group, definition, checker and manager are null, so the theme is not
		// usable again.
		if (mobileGroup != null) {
			mobileGroup.freeResources();
			mobileGroup = null;
		}

		if (mobileGroupDefinition != null) {
			mobileGroupDefinition.freeResources();
			mobileGroupDefinition = null;
		}

		if (contrastChecker != null) {
			contrastChecker = null;
		}

		if (errorManager != null) {
			errorManager.clearAll();
			errorManager = null;
		}
	}

	public ThemeFile getThemeFile() {
		return themeFile;
	}
}
