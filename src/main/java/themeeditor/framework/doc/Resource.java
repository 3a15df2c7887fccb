package themeeditor.framework.doc;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.Resource.Localization;
import themeeditor.ThemeEditor;
import themeeditor.framework.SingleFieldInterface;
import themeeditor.framework.SupportedFormatInterface;
import themeeditor.framework.exception.TEIllegalArgumentException;

/**
 * Resource master class, which handles the settings of the following Resource
 * features:
 * 
 * <ul>
 * <li>common functionalities of all types of Resources</li>
 * <li>manipulation of the Resource informations in the XML tree</li>
 * </ul>
 */

public abstract class Resource extends FormatElement implements
		SingleFieldInterface, SupportedFormatInterface {
	// Member variables
	protected File fileValue;

	/**
	 * Kept sorted: the setter sorts it in place.
	 */
	private String[] supportedTypeExtensions; // like "jpg", "png"

	private String suggestedFileName = "";

	private String basePath = "";

	private transient boolean previewable = true;

	/**
	 * Create new container for an empty file according to the definition in the
	 * {@link themeeditor.framework.doc.Theme}
	 * 
	 */
	public Resource(Element resourceElt, Theme theme) {
		super(resourceElt, theme);
		// add the defined formats
		List formats = resourceElt.getChildren("format");
		// One entry per <format> child, holding that child's trimmed text.
		supportedTypeExtensions = new String[formats.size()];
		int iFormat = 0;
		for (Iterator iter = formats.iterator(); iter.hasNext(); iFormat++) {
			Element formatElt = (Element) iter.next();
			supportedTypeExtensions[iFormat] = formatElt.getTextTrim();
		}
		setSupportedTypeExtensions(supportedTypeExtensions);

		// clear value
		clearWithoutUndo();
	}

	protected void readValues(Element element) {
		this.defaultValue = element.getChildTextTrim("default_value");
		value = defaultValue;
		// Starts as the default value, which is null when the element has no default_value child.
		this.suggestedFileName = (String) defaultValue;
	}

	/**
	 * Set the allowed extensions
	 * 
	 * @param inFormats
	 */
	public void setSupportedTypeExtensions(String[] inFormats) {
		// The caller's array is stored and sorted in place, so the caller sees the new order.
		this.supportedTypeExtensions = inFormats;
		// sort the formats
		Arrays.sort(this.supportedTypeExtensions);
	}

	/**
	 * Returns a sorted array of supported type extensions
	 * 
	 * @return A sorted array of type extensions
	 */
	public String[] getSupportedTypeExtensions() {
		return supportedTypeExtensions;
	}

	/**
	 * Check if the extension of the given file is one of the supported type
	 * extensions (ignoring case)
	 * 
	 * @param file
	 *            File to check
	 * @return True if the format is supported, false otherwise or if file is
	 *         null
	 */
	public boolean isSupportedFormat(File file) {
		boolean ok = false;
		String fileName = "";
		String fileEnding = "";
		if (file != null) {
			fileName = file.getName();
			// Text after the last dot. With no dot, lastIndexOf gives -1, so the whole name is
			// used. For example "logo.PNG" gives "PNG", which matches "png".
			fileEnding = fileName.substring(fileName.lastIndexOf('.') + 1);

			int pos = -1;
			// The loop stops at the first match.
			for (int i = 0; pos < 0 && i < supportedTypeExtensions.length; i++) {
				if (supportedTypeExtensions[i].equalsIgnoreCase(fileEnding))
					pos = i;
			}
			ok = pos >= 0;
		}
		return ok;
	}

	/**
	 * See {@link SingleFieldInterface#setWithoutUndo(Object)} Set the file and
	 * copy it to DOM tree. Accepts a File or a file name. Empty names and
	 * files that do not exist or cannot be read are ignored.
	 * 
	 * @param fileName
	 *            Absolute file name to set
	 * @throws TEIllegalArgumentException
	 *             If the file format is not supported
	 */
	public void setWithoutUndo(Object fileName) {
		File newFile = null;
		if (fileName instanceof File) {
			newFile = (File) fileName;
		} else {
			// Anything that is not a File is turned into a path with toString.
			newFile = new File(fileName.toString());
		}

		// Reset before the checks, so even an ignored file leaves previewable true.
		this.previewable = true;

		// Compares the original argument. Only an empty String skips the update; a File never
		// equals "".
		if (!"".equals(fileName)) {
			// Check if abstract path and does file exist
			if (newFile == null || !newFile.exists() || !newFile.canRead()) {
				return;
			}

			if (!isSupportedFormat(newFile)) {
				// The file and suggested name are cleared before throwing, but the superclass
				// value is left unchanged.
				fileValue = new File("");
				suggestedFileName = "";
				throw new TEIllegalArgumentException(
						"illegalArgumentException.file_format_not_supported",
						null);
			}
			fileValue = newFile;
			suggestedFileName = fileValue.getName();

			// The superclass receives the original argument, either a File or a String.
			super.setWithoutUndo(fileName);
		}
	}

	/**
	 * See {@link SingleFieldInterface#clearWithoutUndo} Reset file and preview
	 * picture
	 */
	public void clearWithoutUndo() {
		fileValue = new File("");
		suggestedFileName = "";
		previewable = true;

		super.clearWithoutUndo();
	}

	/**
	 * See {@link SingleFieldInterface#reset} Reset file and preview picture to
	 * their default file name and set the Resource to the category's default
	 * Resource folder
	 */
	public void reset() {
		super.reset();
		// Rebuilds the File from the value that super.reset restored.
		fileValue = new File(getAsString());
		suggestedFileName = fileValue.getName();
		previewable = true;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public URL getDefaultURL() {
		URL retUrl = null;
		if (defaultValue != null) {
			try {
				retUrl = ThemeEditor.getReferenceAsURL(basePath + "/"
						+ defaultValue);
			} catch (Exception e) {
				// ignore
			}
		}
		return retUrl;
	}

	/**
	 * @return Return the File
	 */
	public File getFile() {
		return fileValue;
	}

	/**
	 * @return Return the File size in KBytes
	 */
	public long getFileSize() {
		long size = 0;
		if (fileValue != null && fileValue.exists()) {
			// Integer division truncates, so 1500 bytes gives 1 and 1000 bytes gives 0.
			size = fileValue.length() / 1024;
		}
		return size;
	}

	public String getSuggestedFileName() {
		return suggestedFileName;
	}

	public void setSuggestedFileName(String suggestedFileName) {
		this.suggestedFileName = suggestedFileName;
	}

	public boolean isPreviewable() {
		return previewable;
	}

	public void setPreviewable(boolean previewable) {
		this.previewable = previewable;
	}

	/**
	 * Returns true if the mandatory field is filled and if the field content
	 * only has Ascii 7 chars with fitting code numbers, otherwise false.
	 * 
	 * @return True if the field is correct, otherwise false
	 */
	public boolean isCorrect() {
		boolean notSelectedError = mandatory && isEmpty();
		// The ASCII check is skipped when the field is already empty, so only one warning is
		// raised.
		boolean notAscii7Error = !notSelectedError
				&& !Localization.hasJustPrintableAscii7(suggestedFileName);
		boolean isCorrect = !notSelectedError && !notAscii7Error;

		if (null != warningInterface) {
			if (isCorrect) {
				warningInterface.ok(this);
			} else {
				if (notSelectedError) {
					warningInterface.bad(this,
							"Resource.not_correct_error_not_selected", null);
				}
				if (notAscii7Error) {
					warningInterface.bad(this,
							"Resource.not_correct_error_invalid_character",
							null);
				}
			}
		}
		return isCorrect;
	}

	/**
	 * Clear the File and preview picture If there was a value, record the
	 * change in UndoManager See {@link SingleFieldInterface#clearWithoutUndo}
	 */
	public void clear() {
		Object oldValue = value;
		// save empty original value with a null
		if (isDefault())
			oldValue = null;
		clearWithoutUndo();
		UndoManager.getInstance().recordEvent(this, oldValue, null);
	}

	/**
	 * Set a new File and set the preview picture If there was a change of the
	 * value, record the change with the UndoManager See
	 * {@link SingleFieldInterface#setWithoutUndo(Object)}
	 * 
	 * @param fileName
	 *            Absolute name of a File
	 */
	public void set(Object fileName) {
		Object oldValue = value;
		// save empty original value with a null
		if (isDefault())
			oldValue = null;
		setWithoutUndo(fileName);
		// If setWithoutUndo throws, this line is not reached and no undo event is recorded.
		UndoManager.getInstance().recordEvent(this, oldValue, this.value);
	}

	protected void dispose() {
		fileValue = null;
		super.dispose();
	}

}
