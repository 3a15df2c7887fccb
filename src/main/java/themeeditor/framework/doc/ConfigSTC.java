package themeeditor.framework.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.util.HashMap;

import org.jdom.output.XMLOutputter;

import themeeditor.Resource.Localization;
import themeeditor.components.io.xml.XmlReader;
import themeeditor.framework.Doc;
import themeeditor.framework.SingleFieldInterface;
import themeeditor.framework.doc.io.xml.DefaultConfigSTCResolver;
import themeeditor.framework.doc.resources.Summary;

/**
 * The ConfigSTC is a repository for a summary and a resource file association.
 * You can read one from an stc file which has the format
 *
 * &lt;theme_config_info&gt;
 *   &lt;summary /&gt;
 *   &lt;resource_assignment /&gt;
 * &lt;/theme_config_info&gt;
 *
 * See the DTD for details of the structure.
 *
 * Otherwise you can build it from a {@link Summary} and an array of
 * {@link FormatElement} built by reading the current theme.
 */
public class ConfigSTC {

  // SUMMARY FIELDS
    
  /** content of loaded theme summary */
  protected HashMap summaryHash;

  protected String[] models;
  protected int screenWidth;
  protected int screenHeight;
  

  // RESOURCE FIELDS

  /**
   * resourceHash is a place to hold which resource from the resource folder
   *       have been assigned to each of the elements.
   */
  protected HashMap  resourceHash;

  /**
   * SettingHash is a place to hold which setting from the resource folder
   *       have been assigned to each of the elements
   */
  protected HashMap  settingHash;


  // CONSTRUCTORS

  /** just initializes the repositories */
  protected ConfigSTC(){
    summaryHash  = new HashMap(10, .75f);
    resourceHash = new HashMap(50, .75f);
    settingHash  = new HashMap(20, .75f);
  }

  /**
   * Creates a ConfigSTC from an input stream
   * The stream is closed as its contents are read
   * @param is  the input stream
   * @exception ParseException if the input stream does not read as a config xml file
   */
  public ConfigSTC(InputStream is) throws ParseException {
    // The maps must exist before build writes into them, so the no-argument constructor runs
    // first.
    this();

    XmlReader document = new XmlReader(is, new DefaultConfigSTCResolver(), "theme_config_info", "", "config.dtd");
    try {
      build(document);
    } finally {
      // The stream is closed whether build succeeds or throws. A failure on close is only logged,
      // so a parsed configuration is still kept.
      try {
        is.close();
      } catch (IOException exc) {
        System.out.println("Ignoring exception on closing a ColorScheme file :" + exc);
        exc.printStackTrace(System.err);
      }
    }

  }

  /**
   * Creates a ConfigSTC from the theme summary and the resource descriptions
   * @param summary  the theme summary
   * @param elements the descriptions of the resources used to build this theme
   * @exception Exception if summary invalid or any resource file name has unacceptable characters
   */
  public ConfigSTC(Summary summary, FormatElement[] elements) throws Exception {
    this();
    // The summary is checked first: if it is not correct, build(Summary) throws and no element is
    // examined.
    build(summary);
    build(elements);
  }


  // CONFIGURATION READ/BUILD


  /**
   * Init repositories from a parsed xml config file
   * All elements must be interpreted properly or the config info is useless
   * @param config  the parsed config file
   * @exception ParseException if there were structure errors
   */
  private void build(XmlReader config) throws ParseException {
    String rootName = config.getRootName();
    // The root name is matched case-insensitively, the same as every child name below.
    if (!rootName.equalsIgnoreCase("theme_config_info")) {
      throw new ParseException("Invalid config.stc file :"
                               + " found [" + rootName + "] instead of [theme_config_info].", 0);
    }

    // Every child must be summary or resource_assignment, and any other name aborts the whole
    // parse. Repeated sections merge into the same maps, and later keys overwrite earlier ones.
    int childCount = config.size();
    for (int i = 0; i < childCount; i++) {
      config.visit(i);
      String   details = config.getName();
      if (details.equalsIgnoreCase("summary")) {
        parseSummary(new XmlReader(config));
      }
      else if (details.equalsIgnoreCase("resource_assignment")) {
        parseResources(new XmlReader(config));
      }
      else {
        throw new ParseException("Invalid config.stc file : unknown [" + details + "] element.", 0);
      }
    }


    //read the screen width
    String resolution = summaryValue("Resolution:").trim(); // expected to look like that "###x### something"
    // Resolution must read like "176x208 pixels": 'x' at 3 and the space at 7 give width 176 and
    // height 208. Without the 'x' or a following space, substring throws. Non-digits make parseInt
    // throw, and neither error is a ParseException.
    int xIndex = resolution.indexOf('x');
    int spaceIndex = resolution.indexOf(' ');

    screenWidth = Integer.parseInt(resolution.substring(0, xIndex));
    screenHeight = Integer.parseInt(resolution.substring(xIndex+1, spaceIndex));


  }

  /**
   * Get summary data from a parsed xml file
   * @param summary the parsed syntactical summary
   * @exception ParseException if there are things missing
   */
  void parseSummary(XmlReader summary) throws ParseException {
    int summaryItemCount = summary.size();
    for (int i = 0; i < summaryItemCount; i++) {
      summary.visit(i);

      String itemName = summary.getName();
      // Items named txt and url are keyed by their name attribute, such as "Title:". All other
      // items are keyed by the element name as written in the file.
      String contentValue = summary.getAttribute("content");
      if (itemName.equalsIgnoreCase("watermark")) {
        summaryHash.put(itemName, contentValue);
      }
      else if (itemName.equalsIgnoreCase("headline")) {
        summaryHash.put(itemName, contentValue);
      }
      else if (itemName.equalsIgnoreCase("txt")) {
        String attributeName = summary.getAttribute("name");
        summaryHash.put(attributeName, contentValue);
      }
      else if (itemName.equalsIgnoreCase("url")) {
        String attributeName = summary.getAttribute("name");
        summaryHash.put(attributeName, contentValue);
      }
      else if (itemName.equalsIgnoreCase("description")) {
        summaryHash.put(itemName, contentValue);
      }
      else if (itemName.equalsIgnoreCase("copyright")) {
        summaryHash.put(itemName, contentValue);
      }
      else {
        throw new ParseException("Invalid summary structure on config.stc : unknown [" + itemName + "] element.", 0);
      }
      
    }
  }

  /**
   * Get resource file names from a parsed xml file
   * @param resource the parsed syntactical summary
   * @exception ParseException if there is an unknown element
   */
  void parseResources(XmlReader resource) throws ParseException {
	  
	  int resourceCount = resource.size();
	  
	  for (int i = 0; i < resourceCount; i++) {
		  
		  resource.visit(i);
		  
		  String details = resource.getName();
		  
		  // the table tag is ignored
		  if(details.equalsIgnoreCase("table"))
			  continue;
		  
		  if(details.equalsIgnoreCase("res"))
		  {
			  String attributeName = resource.getAttribute("name");
			  String attributeValue = resource.getAttribute("src");
			  
			  // A repeated name keeps the last src read.
			  resourceHash.put(attributeName, attributeValue);
		  }
		  else if(details.equalsIgnoreCase("set"))
		  {
			  String attributeName = resource.getAttribute("name");
			  String attributeValue = resource.getAttribute("value");
			  
			  settingHash.put(attributeName, attributeValue);
		  }
		  else
			  throw new ParseException("Invalid resource structure on config.stc : unknown [" + details + "] element.", 0);
    }
  }


  /**
   * Get the resource name of the file assigned to an element
   * @param key the name of the element
   * @return a non null string resource name
   */
  public String resourceValue(String key) {
    // A missing key gives "" rather than null, so callers can compare without a null check.
    String value = (String)resourceHash.get(key);
    if (null == value)
      value = "";
    return value;
  }
  

  /**
   * Get the value of the element passed by the config file.
   * It is used as a mechanism to parametrize the view.
   * @param key the name of the setting
   * @return a non null string resource name
   */
  public String settingValue(String key) {
    String value = (String)settingHash.get(key);
    if (null == value)
      value = "";
    return value;
  }


  /**
   * Get the String probably assigned to an element of the theme summary
   * @param key the name of the element in the summary
   * @return a non null string if that has been found or "" if not present
   */
  public String summaryValue(String key) {
    String value = (String)summaryHash.get(key);
    if (null == value)
      value = "";
    return value;
  }


  /**
   * After this every accessor and build method throws NullPointerException, so it may only run
   * once the object is no longer used.
   */
  protected void dispose() {

    resourceHash.clear();
    resourceHash = null;
    settingHash.clear();
    settingHash = null;
    summaryHash.clear();
    summaryHash = null;
  }
  
  public void finalize() {
    dispose();
  }

  



//
// For theme modification
//
  
  /**
   * build a ConfigSTC from the described <code>elements</code>
   * only accepts theme resources
   * @param elements  list of contributor elements
   * @exception Exception if an assigned file name has unacceptable characters
   */
  protected void build(FormatElement[] elements) throws Exception {
    int index, count;

    count = elements.length;
    for (index = 0; index < count; index++) {
      // Every element must implement SingleFieldInterface or the cast throws. Only theme-domain
      // Resource elements add entries.
      SingleFieldInterface sfi = (SingleFieldInterface)elements[index];
      if (sfi.getDomain().equalsIgnoreCase("theme")
          && sfi instanceof Resource) {
        Resource r = (Resource)sfi;
        String fileAssigned = r.getSuggestedFileName();

        // filter out default values filled into the element
        if (!sfi.isMandatory() && sfi.isDefault())
          continue;

        String resourceTag = r.getKey();

        // A mandatory element with no file is reported through Doc.addMessage and skipped, and the
        // loop goes on. A name with other than printable 7-bit ASCII aborts the whole build.
        if (sfi.isMandatory() && ("".equals(fileAssigned) || null == fileAssigned))
          Doc.addMessage(resourceTag + " : This is a selection mandatory resource. "
                         + "Please assign it to a resource file.");
        else if (Localization.hasJustPrintableAscii7(fileAssigned)) {
          resourceHash.put(resourceTag, fileAssigned);
        }
        else {
            throw new Exception("File ["+ fileAssigned + "] has unacceptable characters. "
                                + "The theme was not saved");
        }
      }
    }
  }


  /**
   * Adds the summary into the hash.
   * @param summary checks its correctness before actually modifying the content.
   * @exception IOException if Summary incorrect
   */
  protected void build(Summary summary) throws IOException {
    if (!summary.isCorrect())
      throw new IOException("Summary is not acceptable. Theme not saved");
    // Every summary slot is copied, and it overwrites any existing key.
    for (int i = 0; i < summary.SIZE; i++) {
      String key = summary.getKey(i);
      String value = summary.get(i);
      summaryHash.put(key, value);
    }
  }

  
  /**
   * Set the name of a resource file associated to an element.
   * @param key folder feature key
   * @param suggestedName the resource file name
   */
  public void forceResource(String key, String suggestedName) {
    // Unlike build(FormatElement[]), this stores the name without the ASCII check and replaces any
    // earlier assignment.
    resourceHash.put(key, suggestedName);
  }
  
  
  /**
   * Saves this repository as an XML file in a format acceptable by Theme Editor
   * in UTF-8, the encoding XML assumes without a declaration, with the attribute values
   * escaped. The stream is closed. The structure of the data is basically
   *
   * &lt;?xml version="1.0"?&gt;
   * &lt;?xml-stylesheet type="text/xsl"?&gt;
   * &lt;theme_config_info&gt;
   *   [summary]
   *   [resource_assignment]
   * &lt;/theme_config_info&gt;
   *
   * @param os the stream to write into
   * @exception IOException if cannot write well
   */
  public void saveTo(OutputStream os) throws IOException {
    OutputStreamWriter w =new OutputStreamWriter(os, "UTF-8");
    w.write("<?xml version=\"1.0\"?>\n");
    w.write("<?xml-stylesheet type=\"text/xsl\"?>\n");
    w.write("<theme_config_info>\n");

    saveSummary(w);
    saveResource(w);

    w.write("<summary>\n");
    w.write("\t<copyright	content=\"" + attributeText(summaryHash.get("copyright")) + "\"/>\n");
    w.write("</summary>\n");
    w.write("</theme_config_info>\n");
    // Closing the writer also closes os.
    w.close();
  }


  /** Escapes the XML special characters of a value written into an attribute. */
  private static final XMLOutputter ATTRIBUTE_ESCAPER = new XMLOutputter();

  /**
   * A value written between the quotes of an attribute, with quotes, ampersands and angle
   * brackets as entities; null is written as the text null.
   */
  protected static String attributeText(Object value) {
    return ATTRIBUTE_ESCAPER.escapeAttributeEntities(String.valueOf(value));
  }

  /**
   * Write the summary into a writer.
   * @param w the writer to save summary to
   */
  protected void saveSummary(Writer w) throws IOException {
    w.write("\t<summary>\n");
    // A key absent from summaryHash is written as the text null.
    w.write("\t\t<watermark	content=\"" + attributeText(summaryHash.get("watermark")) + "\"/>\n");
    w.write("\t\t<headline	content=\"" + attributeText(summaryHash.get("headline")) + "\"/>\n");
    w.write("\t\t<txt name=\"Title:\"	content=\"" + attributeText(summaryHash.get("Title:")) + "\"/>\n");
    w.write("\t\t<txt name=\"Author:\"	content=\"" + attributeText(summaryHash.get("Author:")) + "\"/>\n");
    w.write("\t\t<txt name=\"Published:\"	content=\"" + attributeText(summaryHash.get("Published:")) + "\"/>\n");
    w.write("\t\t<txt name=\"Version:\"	content=\"" + attributeText(summaryHash.get("Version:")) + "\"/>\n");
    w.write("\t\t<txt name=\"Resolution:\"	content=\"" + attributeText(summaryHash.get("Resolution:")) + "\"/>\n");
    w.write("\t\t<txt name=\"Vendor:\"	content=\"" + attributeText(summaryHash.get("Vendor:")) + "\"/>\n");
    w.write("\t\t<txt name=\"Price:\"	content=\"" + attributeText(summaryHash.get("Price:")) + "\"/>\n");
    w.write("\t\t<url name=\"URL:\"	content=\"" + attributeText(summaryHash.get("URL:")) + "\"/>\n");
    w.write("\t\t<description	content=\"" + attributeText(summaryHash.get("description")) + "\"/>\n");
    w.write("\t</summary>\n");
  }


  /**
   * Write the relation between contributor elements and their selected style
   * @param w the writer to save summary to
   */
  protected void saveResource(Writer w) throws IOException {
    w.write("<resource_assignment>\n");
    w.write("<table mainline=\"Theme resource table\"\n");
    w.write("	columnleft=\"Resource name\"\n");
    w.write("	columnright=\"Assigned file name\"/>\n");
    w.write("<!-- resources -->\n");

    // without a title on the summary the color skin falls back to a default name
    String startWord = "colorSkin";
    // "Title:" must be present in summaryHash or toString throws. A title "Ocean " gives
    // "Ocean.scs", and a blank title gives "colorSkin.scs".
    String suggestedColorName = (summaryHash.get("Title:")).toString().trim(); 
    
    if (!suggestedColorName.equals("")) {
      startWord = suggestedColorName;
    } 
    w.write("\t<res name=\"Color skin\"	src=\"" + attributeText(startWord) + ".scs\"/>\n");
    
    int size = resourceHash.size();
    // The keys come out in HashMap order, so the order of the res lines may differ between saves.
    Object[] keys = resourceHash.keySet().toArray();
    for (int i = 0; i < size; i++) {
      String key   = (String)keys[i];
      String value = (String)resourceHash.get(key);
      // do not write empty values
      if (value.equals(""))
        continue;

      String tag = "\t<res name=\"" + attributeText(key) + "\"	src=\"" + attributeText(value) + "\"/>\n";
      w.write(tag);
    }
    w.write("</resource_assignment>\n");
    }

    /**
     * This is the same string regardless of the file loaded.
     */
    public String getFamily() {
    	return "mobile_65";    	
    }

    
    
    public String[] getModels() {
		return models;
	}

	/**
	 * Both dimensions stay 0 unless the object was read from a stream.
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

}
