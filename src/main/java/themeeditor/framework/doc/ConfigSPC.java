package themeeditor.framework.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import themeeditor.Resource.Localization;
import themeeditor.components.io.xml.XmlReader;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.io.xml.DefaultConfigSTCResolver;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.Summary;

/**
 * the class that loads config.xml and config.spc. Another implementation of the
 * Config specified by the package repository.
 * 
 */
class ConfigSPC extends ConfigSTC {

	/** a Hashtable with the application [name, link] pair */
	protected HashMap applicationHash = new HashMap();

	// public methods
	// ###########################################################################

	/**
	 * Builds up the Config object from the config.spc input stream
	 * 
	 * @param is
	 * @throws ParseException
	 */
	public ConfigSPC(final InputStream is) throws ParseException {

		final XmlReader reader = new XmlReader(is,
				new DefaultConfigSTCResolver(),
				"package", "", "config.dtd");

		try {

			build(reader);
		} finally {
			try {
				// The stream is always closed here, so callers must not reuse it. A failure to
				// close is only logged.
				is.close();
			} catch (final IOException e) {
				System.out
						.println("Ignoring exception on closing a ColorScheme file :"
								+ e);
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * the package repository requires a certain format for the metadata file:
	 * config.spc
	 * 
	 * @param sum
	 *            summary
	 * @param elements
	 *            resources
	 * @param supportedModels
	 *            models
	 */
	public ConfigSPC(final Summary sum, final FormatElement[] elements,
			final String[] supportedModels) throws Exception {
		models = supportedModels;
		// The summary is checked and stored before the elements, so an unacceptable summary fails
		// before any element message is queued.
		build(sum);
		build(elements);
	}

	/**
	 * another build method, this time not what the Config wants, but what the
	 * Doc needs. It adds just what is needed for the spc and pdb format
	 * 
	 * @param elements
	 *            FormatElement[]
	 */
	protected void build(final FormatElement[] elements) throws Exception {
		final int length = elements.length;

		for (int i = 0; i < length; ++i) {

			// only add mandatory elements, non-default elements and settings.
			// No spare resources here.
			if (elements[i].isMandatory() || !elements[i].isDefault()
					|| elements[i] instanceof Setting) {
				final String sAssigned;

				// A resource file name outside printable 7-bit ASCII aborts the whole build.
				// Entries stored before it stay in the maps.
				if (elements[i] instanceof Resource) {

					final Resource res = (Resource) elements[i];
					sAssigned = res.getSuggestedFileName();
					final String sKey = res.getKey();

					// if a value has not been assigned. Dialog to user
					if (res.isMandatory()
							&& (sAssigned == null || ""
									.equals(sAssigned))) {
						Doc.addMessage(sKey
								+ " : This is a selection mandatory resource. "
								+ "Please assign it to a resource file");
					} else if (!Localization
							.hasJustPrintableAscii7(sAssigned)) {
						// file names must be printable ASCII
						throw new Exception("Filename [" + sAssigned
								+ "] has unacceptable characters. "
								+ "The theme was not saved");
					} else {
						resourceHash.put(sKey, sAssigned);
					}

				} else if (elements[i] instanceof Setting) {

					final Setting res = (Setting) elements[i];
					sAssigned = res.getAsString();
					final String sKey = res.getKey();

					// if a value has not been assigned. Dialog to user
					if (res.isMandatory() && sAssigned.equals("")) {
						Doc
								.addMessage(sKey
										+ " : This is a assignment mandatory setting. "
										+ "Please assign a value");
					} else {
						settingHash.put(sKey, sAssigned);
					}
				} else if (elements[i] instanceof Application) {

					final Application res = (Application) elements[i];
					sAssigned = res.getAsString();
					final String sKey = res.getKey();

					// if a value has not been assigned. Dialog to user
					if (res.isMandatory() && sAssigned.equals("")) {
						Doc
								.addMessage(sKey
										+ " : This is a assignment mandatory setting. "
										+ "Please assign a value");
					} else {
						applicationHash.put(sKey, sAssigned);
					}

				}
			}
		}
	}

	/**
	 * like the method with the same name in Config but adapted for this class,
	 * which has only fixed values
	 * 
	 * @param sum
	 *            summary
	 */
	protected void build(final Summary sum) throws IOException {

		if (!sum.isCorrect()) {
			throw new IOException("Summary is not acceptable. Theme not saved");
		}

		// The summary is copied by index from 0 to SIZE - 1, pairing each key with its value.
		final int length = sum.SIZE;
		for (int i = 0; i < length; ++i) {

			final String key = sum.getKey(i);
			final String val = sum.get(i);

			summaryHash.put(key, val);

		}

	}

	// private methods
	// ############################################################################

	/** parses the config.spc document and reads the screen size */
	private void build(final XmlReader reader) throws ParseException {
		// checks that the root is package
		final String sRoot = reader.getRootName();
		// The root name is compared ignoring case. Only summary and format children are accepted
		// below, and any other child rejects the file.
		if (!sRoot.equalsIgnoreCase("package"))
			throw new ParseException("Invalid config.spc file : "
					+ "found [" + sRoot + "] instead of [theme_config_info].", 0);

		final int size = reader.size();
		// parses the summary and format sections
		for (int i = 0; i < size; ++i) {

			reader.visit(i);
			final String sName = reader.getName();

			if (sName.equalsIgnoreCase("summary")) {

				parseSummary(new XmlReader(reader));

			} else if (sName.equalsIgnoreCase("format")) {

				parseResources(new XmlReader(reader));

			} else {
				throw new ParseException("Invalid config.spc file : "
						+ "unknown [" + sName + "] element.", 0);
			}
		}

		// the resolution key holds the screen width and height
		final String resolution = summaryValue("Resolution:").trim();

		final int xIndex = resolution.indexOf('x');
		final int spaceIndex = resolution.indexOf(' ');
		screenWidth = Integer.parseInt(resolution.substring(0, xIndex));
		screenHeight = Integer.parseInt(resolution
				.substring(xIndex + 1, spaceIndex));
	}

	/**
	 * @param reader
	 *            XmlReader
	 * @exception ParseException
	 */
	void parseSummary(final XmlReader reader) throws ParseException {
		final ArrayList modelNames = new ArrayList();
		String sKey, sValue;
		final int size = reader.size();
		for (int i = 0; i < size; ++i) {

			reader.visit(i);
			sKey = reader.getName();

			sValue = reader.getAttribute("content");
			if (sKey.equalsIgnoreCase("watermark")) {
				summaryHash.put(sKey, sValue);
			} else if (sKey.equalsIgnoreCase("headline")) {

				summaryHash.put(sKey, sValue);

			} else if (sKey.equalsIgnoreCase("txt")) {

				// For txt and url the map key is the name attribute, such as Title:, not the
				// element name. The other summary entries are keyed by the element name.
				sKey = reader.getAttribute("name");

				// drop the trailing 's' of [pixels] in the [Resolution:] field
				if ("Resolution:".equals(sKey) && sValue.endsWith("pixels")) {
					sValue = sValue.substring(0, sValue.length() - 1);
				}

				summaryHash.put(sKey, sValue);

			} else if (sKey.equalsIgnoreCase("url")) {

				sKey = reader.getAttribute("name");
				summaryHash.put(sKey, sValue);

			} else if (sKey.equalsIgnoreCase("description")) {

				summaryHash.put(sKey, sValue);

			} else if (sKey.equalsIgnoreCase("copyright")) {

				summaryHash.put(sKey, sValue);

			} else if (sKey.equalsIgnoreCase("model")) {

				modelNames.add(sValue);
			} else {
				throw new ParseException("Invalid summary structure on config.spc : "
						+ "unknown [" + sKey + "] element.", 0);
			}
		}
		// Models read from the file are used only when none were set before. In that case they
		// keep the file's order.
		if (null == models) {
			final int length = modelNames.size();
			models = new String[length];
			for (int i = 0; i < length; i++) {
				models[i] = (String) modelNames.get(i);
			}
		}
	}

	/**
	 * @param reader
	 *            XmlReader
	 * @exception ParseException
	 */
	void parseResources(final XmlReader reader) throws ParseException {
		String sKey, sValue;
		final int size = reader.size();

		for (int i = 0; i < size; ++i) {

			reader.visit(i);
			sKey = reader.getName();

			if (sKey.equalsIgnoreCase("res")) { // resource

				sKey = reader.getAttribute("name");
				sValue = reader.getAttribute("src");
				// A repeated name replaces the earlier value in the same map.
				resourceHash.put(sKey, sValue);

			} else if (sKey.equalsIgnoreCase("set")) { // attribute

				sKey = reader.getAttribute("name");
				sValue = reader.getAttribute("value");
				settingHash.put(sKey, sValue);
			} else if (sKey.equalsIgnoreCase("app")) { // application

				sKey = reader.getAttribute("name");
				sValue = reader.getAttribute("jad");
				applicationHash.put(sKey, sValue);

			} else {
				throw new ParseException("Invalid resource structure on config.spc : "
						+ "unknown [" + sKey + "] element.", 0);
			}
		}
	}

	public void forceResource(final String key, final String value) {

		resourceHash.put(key, value);
	}

	public void saveTo(final OutputStream os) throws IOException {
		final Writer w = new OutputStreamWriter(os, "UTF-8");

		w
				.write("<?xml version=\"1.0\"?>\n"
						+ "<?xml-stylesheet type=\"text/xsl\"?>\n"
						+ "<package>\n");

		saveSummary(w);
		saveResource(w);

		w.write("<summary>\n");
		w.write("\t<copyright\tcontent=\"" + attributeText(summaryHash.get("copyright"))
				+ "\"/>\n");
		w.write("</summary>\n");
		w.write("</package>\n");

		// Closing the writer also closes the given stream. The writer uses UTF-8, the encoding XML
		// assumes without a declaration.
		w.close();
	}

	/**
	 * @param w
	 * @exception IOException
	 */
	protected void saveSummary(final Writer w) throws IOException {
		// Each field is taken from the map, and a missing key is written as the text null, since
		// string concatenation turns a null into that word.
		w.write("\t<summary>\n");
		// watermark
		w.write("\t\t<watermark\tcontent=\""
				+ attributeText(summaryHash.get("watermark")) + "\"/>\n");
		// headline
		w
				.write("\t\t<headline\tcontent=\""
						+ attributeText(summaryHash.get("headline")) + "\"/>\n");
		// title
		w
				.write("\t\t<txt name=\"Title:\"\tcontent=\""
						+ attributeText(summaryHash.get("Title:")) + "\"/>\n");
		// author
		w.write("\t\t<txt name=\"Author:\"\tcontent=\""
				+ attributeText(summaryHash.get("Author:")) + "\"/>\n");
		// published version resolution vendor price
		w.write("\t\t<txt name=\"Published:\"\tcontent=\""
				+ attributeText(summaryHash.get("Published:")) + "\"/>\n");
		w.write("\t\t<txt name=\"Version:\"\tcontent=\""
				+ attributeText(summaryHash.get("Version:")) + "\"/>\n");
		w.write("\t\t<txt name=\"Resolution:\"\tcontent=\""
				+ attributeText(summaryHash.get("Resolution:")) + "\"/>\n");
		w.write("\t\t<txt name=\"Vendor:\"\tcontent=\""
				+ attributeText(summaryHash.get("Vendor:")) + "\"/>\n");
		w.write("\t\t<txt name=\"Price:\"\tcontent=\""
				+ attributeText(summaryHash.get("Price:")) + "\"/>\n");
		// url
		w.write("\t\t<url name=\"URL:\"\tcontent=\""
				+ attributeText(summaryHash.get("URL:")) + "\"/>\n");
		// description
		w
				.write("\t\t<description\tcontent=\""
						+ attributeText(summaryHash.get("description")) + "\"/>\n");
		// models
		final int length = models.length;
		// models must be set before saving. Each model gets its own element, in array order.
		for (int i = 0; i < length; i++) {
			w.write("\t\t<model\tcontent=\"" + attributeText(models[i]) + "\"/>\n");
		}

		w.write("\t</summary>\n");
	}

	/**
	 * overrided to guarantee the inclusion of a color scheme
	 * 
	 * @param w
	 *            writer that shall receive the format section
	 * @exception IOException
	 */
	protected void saveResource(final Writer w) throws IOException {
		w.write("<format type=\"theme\" version=\"1.1\">\n");
		// The color scheme entry is always written first and points at SkinScheme.col, the name
		// ColorSkin stores the scheme under.
		w.write("\t<res name=\"text_colors\"\tsrc=\"SkinScheme.col\"/>\n");

		String key, val;
		HashMap temp = resourceHash; // just a reference to the resourceHash
		// because it's shorter: temp
		int size = temp.size();
		Object[] oKey = temp.keySet().toArray();
		for (int i = 0; i < size; i++) {
			key = (String) oKey[i];
			val = (String) temp.get(key);
			// Resources with an empty file name are skipped, while settings and applications below
			// are written even when empty. A text_colors entry read from the file is the one
			// written above. Entries follow the map's iteration order, which is not
			// fixed.
			if (!val.equals("") && !key.equals("text_colors"))
				w.write("\t<res name=\"" + attributeText(key) + "\"\tsrc=\"" + attributeText(val) + "\"/>\n");
		}
		temp = settingHash; // just a reference to the settingHash because it's
		// shorter: temp
		size = temp.size();
		oKey = temp.keySet().toArray();
		for (int i = 0; i < size; i++) {
			key = (String) oKey[i];
			val = (String) temp.get(key);
			w.write("\t<set name=\"" + attributeText(key) + "\"\tvalue=\"" + attributeText(val) + "\"/>\n");
		}
		temp = applicationHash; // just a reference to the applicationHash
		// because it's shorter: temp
		size = temp.size();
		oKey = temp.keySet().toArray();
		for (int i = 0; i < size; i++) {
			key = (String) oKey[i];
			val = (String) temp.get(key);
			w.write("\t<app name=\"" + attributeText(key) + "\"\tjad=\"" + attributeText(val) + "\"/>\n");
		}
		w.write("</format>\n");
	}

	public String getFamily() {
		return null;
	}

	protected void dispose() {
		super.dispose();

		applicationHash.clear();
		// After dispose the application map is gone, so this object must not be built or saved
		// again.
		applicationHash = null;
	}
}
