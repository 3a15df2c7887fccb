package themeeditor.framework.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Vector;

import themeeditor.components.PackedFile;
import themeeditor.framework.Doc;

/**
 * represents a skin structure. This object is instantiated when the application
 * opens an existing skin or when building a new document.<br>
 * it uses a PackedFile to represent the Skin
 * 
 */
public class ColorSkin {
	
	/** the class which 'hosts' the skin */
	PackedFile packedFile;
	
	/** the specification of the skin-specific resource */
	Vector resourceColorSkin = new Vector();

	/**
	 * the color scheme which represents this Skin
	 */
	protected ColorScheme colorScheme;

	/** the skin's title */
	protected String title;

	/**
	 * accepts a color scheme and a title for the new skin
	 * 
	 * @param packedFile
	 * @param newTitle
	 * @param colors
	 * @param resources
	 */
	public ColorSkin(final PackedFile packedFile, String newTitle,
			ColorScheme colors, FormatElement[] resources) {

		this.packedFile = packedFile;
		title = newTitle;
		colorScheme = colors;

		// cycle verifying resources of domain [color_skin] to add to
		// resourceColorSkin Vector
		for (int i = 0; i < resources.length; i++) {

			if (resources[i] instanceof Resource) {

				final Resource resource = (Resource) resources[i];

				// Only resources of domain color_skin with a non-empty value are kept. Other
				// format elements are ignored.
				if ("color_skin".equals(resource.getDomain())) {

					final String resKey = resource.getKey();

					final String resValue = resource.getAsString();

					if (!"".equals(resValue)) {
						addResourceColorSkin(resKey, resValue);
					}

				}
			}
		}

	}

	/**
	 * this construct is called when opening an existing skin.
	 * 
	 * @param packedFile
	 * @param sdtFile
	 * @throws ParseException
	 * @throws IOException
	 */
	public ColorSkin(PackedFile packedFile, String sdtFile)
			throws ParseException, IOException {
		this.packedFile = packedFile;
		// The skin is titled after its file, so "Ocean.scs" is saved again as Ocean.scs.
		final int dot = sdtFile.lastIndexOf('.');
		title = (dot < 0) ? sdtFile : sdtFile.substring(0, dot);

		try {
			// parse turns its own ParseExceptions into IOExceptions, so an unknown tag also lands
			// in the fallback below, which loads only the color scheme.
			parse(sdtFile);
		} catch (IOException e) {
			// fall back to the color scheme file alone
			try {
				parseColorScheme();
			} catch (FileNotFoundException e1) {
				throw new ParseException("Invalid SDT file. Color Scheme not "
						+ "found",
						0);
			} catch (ParseException e1) {
				throw new ParseException("Invalid [Color_Scheme] : "+e1,
						0);
			}
		} catch (ParseException e) {
			throw new IOException("Invalid SDT file : " + e);
		} catch (Exception e) {
			// Any other failure reaches the caller as an unreadable file.
			System.out.println("Fatal error " + e
					+ "on opening the Color Scheme from SDT ["
					+ packedFile.hostFile().getAbsolutePath() + "].");
			e.printStackTrace(System.err);
			throw new IOException("Invalid SDT file : " + e);
		}
	}

	private void parse(final String sdtFile) throws ParseException, IOException {
		PackedFile sdt = null;
		try {
			sdt = new PackedFile(packedFile.getFile(sdtFile));

			final Vector files = sdt.dirListing(); // this should be a listing
													// of [sdtFile].dcs
			final int fileCount = files.size();
			for (int i = 0; i < fileCount; i++) {
				final File f = (File) files.get(i);
				final String fName = f.getName();
				final int extensionIndex = fName.lastIndexOf('.');
				// Entries are split at the last dot, so SkinMenuIdleImage.png gives the short name
				// SkinMenuIdleImage and the extension .png; a name without a dot has no extension.
				// Only the two image names tested below are kept as resources, keyed by the short
				// name and holding the full file name.
				final String fNameShort = (extensionIndex < 0) ? fName : fName.substring(0, extensionIndex);
				final String fExt = (extensionIndex < 0) ? "" : fName.substring(extensionIndex);

				packedFile.addFile(sdt.getFile(fName));

				// The scheme is read from SkinScheme.col in the host file, whatever this entry's
				// own name is. It relies on the copy made just above, so moving that copy after
				// this call would read a missing or stale file.
				if (fExt.equalsIgnoreCase(".col")) { // Color Scheme
					// parse in search of [Color_Scheme]
					parseColorScheme();
				} else if (fExt.equalsIgnoreCase(".xml")) { // Skin
					// nothing to parse here
					continue;
				} else if (!fNameShort.equalsIgnoreCase("SkinApplicationImage")
						&& !fNameShort.equalsIgnoreCase("SkinMenuIdleImage")) {
					throw new ParseException("Invalid ColorSkin resoure : "
							+ "unknown tag [" + fNameShort + "] found", 0);
				} else
				addResourceColorSkin(fNameShort, fName);
			}
		} catch (ParseException e) {
			throw new IOException("Invalid SDT file : " + e);
		} catch (Exception e) {
			// A failure to read an entry reaches the caller.
			System.out.println("Fatal error " + e
					+ "on opening the Color Scheme from SDT ["
					+ packedFile.hostFile().getAbsolutePath() + "].");
			e.printStackTrace(System.err);
			throw new IOException("Invalid SDT file : " + e);
		} finally {
			try {
				// sdt is unset when the archive could not be unpacked.
				if (sdt != null) sdt.close();
			} catch (Exception e) {
				System.out.println("Fatal error " + e
						+ "on closing the Color Scheme from SDT ["
						+ packedFile.hostFile().getAbsolutePath() + "].");
				e.printStackTrace(System.err);
				System.exit(-1);
			}
		}
	}

	private void parseColorScheme() throws FileNotFoundException, ParseException {
		final File colFile = packedFile.getFile("SkinScheme.col");
		final FileInputStream fis = new FileInputStream(colFile);
		colorScheme = new ColorScheme(fis);
	}

	//-----------------------------------------------------
	public ResourceColorSkin[] getResourceColorSkin() {
		ResourceColorSkin[] rcs = new ResourceColorSkin[resourceColorSkin
				.size()];
		for (int i = 0; i < resourceColorSkin.size(); i++) {
			// A new array is built on each call, holding the same ResourceColorSkin objects as the
			// vector.
			rcs[i] = (ResourceColorSkin) resourceColorSkin.get(i);
		}
		return rcs;
	}

	//-----------------------------------------------------
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	//-----------------------------------------------------
	private void addResourceColorSkin(final String key, final String value) {

		resourceColorSkin.add(new ResourceColorSkin(key, value));
	}
	
	/**
	 * saves to the PackedFile. The PackedFile holds the packed version of the
	 * file.
	 */
	public void save() throws IOException {
		final PackedFile sdt = new PackedFile();

		ResourceColorSkin resourceColorSkin;
		for (final Iterator i = this.resourceColorSkin.iterator(); i.hasNext();) {
			resourceColorSkin = (ResourceColorSkin) i.next();
			// A missing value only queues a message, and the archive is still written without that
			// entry.
			if (resourceColorSkin.value == null
					|| "".equals(resourceColorSkin.value)) {
				Doc.addMessage("Mandatory resource [" + resourceColorSkin.key
						+ "] is not selected.");

			} else {
				// A bare entry name, as an opened skin holds, names a file of the host.
				File source = new File(resourceColorSkin.value);
				if (!source.isAbsolute()) source = packedFile.getFile(resourceColorSkin.value);
				sdt.addFileAs(source, resourceColorSkin.key);
			}
		}

		// save the .col file
		OutputStream os = null;
		try {
			// The scheme is always stored as SkinScheme.col, the name parseColorScheme reads back
			// when the skin is opened.
			os = new FileOutputStream(sdt.newFile("SkinScheme.col"));
			colorScheme.saveTo(os);

		} finally {
			// close the stream
			if (os != null) {
				os.close();
			}
		}

		// save in sdt
		final File targetFile = packedFile.newFile(title + ".scs");

		try {
			// The archive goes into the host file under the title plus .scs, so a title Ocean
			// gives Ocean.scs. An archive that is not written is a failed save.
			if (!sdt.saveAs(targetFile)) throw new IOException("The archive was not written");
		} catch (Exception e) {
			throw new IOException("Could not save Color Scheme ["
					+ targetFile.getAbsolutePath() + "] because " + e);
		} finally {
			// close the packedFile
			try {
				// The archive is closed even when saving failed, and an exception here replaces
				// the one from saveAs.
				sdt.close();
			} catch (Exception e) {
				throw new IOException("Could not save Color Scheme ["
						+ sdt.hostFile().getAbsolutePath() + "] because " + e);
			}
		}
	}
}
