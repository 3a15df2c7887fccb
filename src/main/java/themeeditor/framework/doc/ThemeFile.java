package themeeditor.framework.doc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import themeeditor.components.PackedFile;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.resources.Application;

/**
 * Base class of the file of themes/skins.
 * 
 * @see ConfigSTC
 * @see ColorScheme
 * @see MobileGroup
 * @see MobileGroupDefinition
 * @see PackedFile
 */
public abstract class ThemeFile {
  /** Constructor signature of every ThemeFileImpl; the order must match the ThemeFile constructor. */
  private static final Class[] IMPLEMENTATION_CONSTRUCTOR_PARAM_TYPES =
      {PackedFile.class, MobileGroup.class, MobileGroupDefinition.class, ConfigSTC.class};
  protected PackedFile packedFile;
  protected MobileGroupDefinition mobileGroupDefinition;
  protected MobileGroup mobileGroup;
  protected ConfigSTC configSTC;
  protected String packageName;
  protected ColorScheme colorScheme;

  //list of ignored conflicts for this document
  protected List ignoredConflicts = new ArrayList();

  /**
   * The files in the theme. The key is the relative name in the theme, the value is a File or URL.
   */
  protected Map files = new HashMap();

  /**
   * The ThemeFile constructor.
   * 
   * @param packedFile a packed file of the document of the theme. It also can be a PackedFile
   *                     that is created but still does not exist.
   * @param mobileGroup a particular MobileGroup the document designated for.
   * @param mobileGroupDefinition a particular MobileGroupDefinition the document configured for.
   * @param configSTC the config.stc in the packedFile.
   * @throws java.text.ParseException Caused by the parser.
   * @throws java.io.IOException Could not read the content of the packedFile.
   */
  public ThemeFile(PackedFile packedFile, MobileGroup mobileGroup,
      MobileGroupDefinition mobileGroupDefinition, ConfigSTC configSTC) throws ParseException, IOException {
    this.mobileGroup = mobileGroup;
    this.packedFile = packedFile;
    this.mobileGroupDefinition = mobileGroupDefinition;
    this.configSTC = configSTC;
    // getClass() is the concrete subclass, so this is the package of the implementation
    // (themeeditor.framework.doc.<family>), not of ThemeFile.
    this.packageName = this.getClass().getPackage().getName();
  }

  /**
   * Open the file.
   * @throws java.text.ParseException Caused by the parser.
   * @throws java.io.IOException Could not read the content of the packedFile.
   */
  protected abstract void open() throws ParseException, IOException;

  /**
   * Checks that the file does not exist yet and saves the ignored conflicts next to it.
   * @param file the file to save to.
   * @throws Exception Could not save the file.
   */
  protected void save(File file) throws Exception {
  	// An existing target aborts the save before anything is written, including the .ignored file.
  	if (file.exists()) {
    
      String absolutePath = file.getAbsolutePath();
      throw new IOException("File [" + absolutePath +"] already exists");
    }
    saveIgnoredConflicts(file);
  }

  /**
   * Reads the list of ignored conflicts from the ".ignored" file next to the given file.
   * @param file the document file the list belongs to
   */
  protected void readIgnoredConflicts(File file) {
    try {
      // The list lives in a sibling file: "a.x" is paired with "a.x.ignored".
      File ignoreFile = new File(file.getAbsolutePath() + ".ignored");
      if (ignoreFile.exists()) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(ignoreFile)));

        String line = reader.readLine();
        while (line != null) {
          try {
            line = line.trim();
            // Only lines with a '|' after the first character are kept, i.e. two-part keys like
            // "a|b" as built by ThemeMessage; blank lines and single-element keys are dropped.
            if (line.indexOf('|') > 0) {
              ignoredConflicts.add(line);
            }
          } catch (Exception e2) {
            e2.printStackTrace();
          }
          line = reader.readLine();
        }
        reader.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the list of ignored conflicts in the ".ignored" file next to the given file.
   * @param file the document file the list belongs to
   */
  protected void saveIgnoredConflicts(File file) {
    try {
      // With an empty list nothing is written and an existing .ignored file stays untouched.
      if (ignoredConflicts.size() > 0) {
        File ignoreFile = new File(file.getAbsolutePath() + ".ignored");
        if (ignoreFile.exists()) {
          ignoreFile.delete();
        }
        FileWriter writer = new FileWriter(ignoreFile);
        Iterator iter = ignoredConflicts.iterator();
        while (iter.hasNext()) {
          try {
            // One key per line; a failing entry is printed and skipped, and the remaining entries
            // are still written.
            writer.write(iter.next().toString() + '\n');
          } catch (Exception e2) {
            e2.printStackTrace();
          }
        }
        writer.flush();
        writer.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Inform the system that the file is no longer used.
   */
  public void close(boolean force)
    throws IOException
  {
    if (force) {
      forceClose();
    } else {
      // The dirty flag is the global one in Doc, so a non-forced close refuses while any unsaved
      // theme change is pending.
      if (Doc.isThemeDirty()) {
        // raise exception, since theme was changed and not saved
        throw new IOException("Theme was changed since last save/saveAs/create new: Can not close");
      } else {
        forceClose();
      }
    }
  }

  /**
   * Inform the system that the file is no longer used.
   */
  public void close()
    throws IOException
  {
    // Same as close(false): throws instead of discarding unsaved changes.
    close(false);
  }

  /**
   * This method forces the theme to close.
   *
   * The packed file will be closed no matter if the theme is changed or not;
   * the application exits if closing fails.
   */
  private void forceClose()
  {
    try {
      if (packedFile != null) {
        // packedFile is cleared only after close succeeds, so the catch below can still name its
        // host file.
        packedFile.close();
        packedFile = null;
      }
    } catch (Exception e) {
      System.out.println("Fatal error " + e + " on closing the SDT [" +
        packedFile.hostFile().getAbsolutePath() + "]");
      e.printStackTrace(System.err);
      // A failed close ends the whole JVM with status -1.
      System.exit(-1);
    }
  }

  /**
   * Revert all the settings to the original values.
   * @throws java.text.ParseException Caused by the parser.
   * @throws java.io.IOException Could not read the content of the packedFile.
   */
  public void revert() throws ParseException, IOException {
    // Definition values are reset first, then refilled from the packed file and config, then from
    // the color scheme, in that order.
    mobileGroupDefinition.reset();
    try {
      // Unpacking failures are swallowed; values are still reloaded from whatever is available.
      packedFile.unzipAll();
    } catch (Exception e) {}
    mobileGroupDefinition.setValuesFrom(packedFile, configSTC);
    mobileGroupDefinition.setValuesFrom(colorScheme);
  }

  /**
   * Get the configSTC by calling this method.
   * @return the ConfigSTC instance of the file.
   */
  public ConfigSTC getConfigSTC() {
    return configSTC;
  }

  /**
   * Get the color scheme by calling this method.
   * @return the ColorScheme instance of the file.
   */
  public ColorScheme getColorScheme () {
    return colorScheme;
  }

  /**
   * Get the mobile group.
   * @return the MobileGroup instance of the file.
   */
  public MobileGroup getMobileGroup() {
    return mobileGroup;
  }

  /**
   * Get the MobileGroupDefinition instance.
   * @return the MobileGroupDefinition instance of the file.
   */
  public MobileGroupDefinition getMobileGroupDefinition() {
    return mobileGroupDefinition;
  }

  /**
   * Get list of ignored conflicts for this theme document.
   * @return list of ignored conflicts
   */
  public List getIgnoredConflicts() {
    return ignoredConflicts;
  }

  /**
   * Get the packedFile by calling this method.
   * @return the packedFile of the file.
   */
  public PackedFile getPackedFile() {
    return packedFile;
  }

  /**
   * Add the theme resources to the packed file.
   * @param packedFile the packed file to write to.
   */
  protected void saveResources(PackedFile packedFile) {
    // The map is rebuilt on each save and seeded with the fixed entries, so a resource named
    // "config.stc" is given "config_1.stc" instead.
    files.clear();
    files.put("SkinScheme.col", new File("SkinScheme.col"));
    files.put("config.spc", new File("config.spc"));
    files.put("config.stc", new File("config.stc"));
    FormatElement[] formatElements = mobileGroupDefinition.getFormatElements();
    for (int i = 0, length = formatElements.length; i < length; i++) {
      if (formatElements[i] instanceof Resource) {
        Resource resource = (Resource)formatElements[i];
        String domain = resource.getDomain();

        // Only resources of domain "Theme" (any case) are packed.
        if (domain.equalsIgnoreCase("Theme")) {

          String filename = resource.getAsString();

          // Optional resources are skipped when default or empty, i.e. !mandatory && (default ||
          // empty).
          if (!resource.isMandatory() && resource.isDefault() ||
              !resource.isMandatory() && resource.isEmpty()) {
            continue;
          }

          // A mandatory resource with no file is reported through Doc and skipped; the save goes
          // on with the rest.
          if (resource.isMandatory() && "".equals(filename)) {
            Doc.addMessage(resource.getKey() + " is mandatory, but not selected.");
            continue;
          }

          String relativeName = getSuggestedFileName(resource.getFile());
          // The resource keeps the name it was packed under.
          resource.setSuggestedFileName(relativeName);
          packedFile.addFile(resource.getFile(), relativeName);
          if (resource instanceof Application) {
            // Applications also pack their jar, added without a relative name.
            packedFile.addFile(((Application)resource).getJarFile());
          }
        }
      }
    }
  }

  /**
   * Save the color skin to the packed file.
   * @param packedFile the packed file to write to.
   * @return the new color skin.
   */
  protected ColorSkin saveColorSkin(PackedFile packedFile) throws IOException {
    // Item 2 of the summary, trimmed, names the skin; a blank name falls back to "colorSkin".
    String name = mobileGroupDefinition.getSummary().get(2).trim();
    if (null == name || "".equals(name)) {
      name = "colorSkin";
    }
    ColorSkin colorSkin = mobileGroupDefinition.getNewColorSkin(packedFile, name);
    colorSkin.save();
    return colorSkin;
  }

  /**
   * Save the config.stc to the packed file.
   * @param packedFile the packed file to write to.
   * @param spcName the name of the file in the packed file
   * @return the new config.stc.
   */
  protected ConfigSTC saveConfigStc(PackedFile packedFile, String spcName) throws IOException, Exception {
    File file = packedFile.newFile(spcName);
    ConfigSTC configSTC = mobileGroupDefinition.getNewConfigSTC();
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      // Any failure while writing is rethrown as IOException; the stream is closed either way.
      configSTC.saveTo(os);
    } catch (Exception e) {
      throw new IOException("Could not save config.stc because " + e);
    } finally {
      if (os != null) {
        os.close();
      }
    }
    return configSTC;
  }

  /**
   * Save the color scheme to the packed file.
   * @param packedFile the packed file to write to.
   * @param spcName the name of the file in the packed file
   * @return the new color scheme.
   */
  protected ColorScheme saveColorScheme(PackedFile packedFile, String spcName) throws IOException {
    // Same naming rule as saveColorSkin, with "colorScheme" as fallback; write errors propagate
    // unwrapped.
    String name = mobileGroupDefinition.getSummary().get(2).trim();
    if ("".equals(name) || name == null) {
      name = "colorScheme";
    }
    ColorScheme colorScheme = mobileGroupDefinition.getNewColorScheme(name);
    OutputStream out = null;
    try {
      File file = packedFile.newFile(spcName);
      out = new FileOutputStream(file);
      colorScheme.saveTo(out);
    } finally {
      if (out != null) {
        out.close();
      }
    }
    return colorScheme;
  }

  /**
   * Get the name for the file to save the resource into.
   * @param file the file of the resource.
   * @return the relative/path name of the file in the theme.
   */
  protected String getSuggestedFileName(File file) {
    return getSuggestedFileName(file, 0);
  }

  /**
   * Get the name for the file to save the resource into.
   * @param url the url of the resource.
   * @return the relative/path name of the file in the theme.
   */
  protected String getSuggestedFileName(URL url) {
    return getSuggestedFileName(url, 0);
  }

  /**
   * Get the name for the file to save the resource into.
   * @param file the file of the resource.
   * @param number the number used to make the relative name unique.
   * @return the relative/path name of the file in the theme.
   */
  private String getSuggestedFileName(File file, int number) {
    // Example: "logo.png" with number 2 gives "logo_2.png"; "readme" gives "readme_2"; "a.b.png"
    // gives "a.b_2.png", since only the last dot splits.
    String shortname = file.getName();
    if (number>0) {
      int i = shortname.lastIndexOf('.');
      if (i>=0) {
        shortname = shortname.substring(0,i)+"_"+number+shortname.substring(i);
      } else {
        shortname = shortname+"_"+number;
      }
    }
    File probe = null;
    // A URL entry is compared as a File built from its string form.
    if (files.get(shortname) instanceof URL) {
      probe = new File(((URL)files.get(shortname)).toString());
    } else if (files.get(shortname) instanceof File) {
      probe = (File) files.get(shortname);
    }

    // The name is held by a different file: retry with the next number until the name is free or
    // held by this same file.
    if (probe!=null && !probe.equals(file)) {
      shortname = getSuggestedFileName(file, number+1);
    } else if (probe==null || !probe.equals(file)) {
      files.put(shortname, file);
    }
    return shortname;
  }
  
  /**
   * Get the name for the file to save the resource into.
   * @param url the url of the resource.
   * @param number the number used to make the relative name unique.
   * @return the relative/path name of the file in the theme.
   */
  private String getSuggestedFileName(URL url, int number) {
    String path = url.toString();

    // Only the last '/' segment is kept as the base name.
    int i = path.lastIndexOf('/');
    if (i>=0) {
      path = path.substring(i+1);
    }

    int j = path.lastIndexOf(".exe!");
    if (j<0) {
      j = path.lastIndexOf(".jar!");
    }
    if (j>=0) {
      path = path.substring(j+4);
    }

    if (number>0) {
      i = path.lastIndexOf('.');
      if (i>=0) {
        path = path.substring(0,i)+"_"+number+path.substring(i);
      } else {
        path = path+"_"+number;
      }
    }
    URL probe = null;
    if (files.get(path) instanceof URL) {
      probe = (URL) files.get(path);
    } else if (files.get(path) instanceof File) {
      try {
        // If the File cannot be turned into a URL, probe stays null and the name counts as free.
        probe = ((File) files.get(path)).toURL();
      } catch (MalformedURLException e) {
      }
    }

    // Same collision rule as for files: a different URL under this name moves on to the next
    // number.
    if (probe!=null && !probe.equals(url)) {
      path = getSuggestedFileName(url, number+1);
    } else if (probe==null || !probe.equals(url)) {
      files.put(path, url);
    }
    return path;
  }

  /**
   *
   * Create a ThemeFile instance by the packed file.
   * @param file the file.
   * @param theme the theme the new definition is created for.
   * @return the ThemeFileImpl instance. The instance which implements the abstract class ThemeFile.
   * @throws IOException Could not read the content of the packedFile.
   * @throws java.text.ParseException Caused by the parser.
   */
  public static ThemeFile getThemeFile(File file, Theme theme)
    throws IOException, ParseException
  {
    // Missing files and directories are both reported as "does not exist".
    if (!file.exists() || file.isDirectory()) {
      throw new IOException("File [" + file.getCanonicalFile() + "] does not exist");
    } else if (!file.canRead()) {
      throw new IOException("Cannot read file [" + file.getCanonicalFile() + "]");
    }
    PackedFile packedFile = new PackedFile(file);
    ConfigSTC configSTC = null;
    File stc = packedFile.getFile("config.stc");
    boolean fromSPC = false;
    // config.stc is preferred; only without it is config.spc parsed.
    if (stc==null || stc.exists()==false) {
      fromSPC = true;
      File spc = packedFile.getFile("config.spc");
      configSTC = new ConfigSPC(new FileInputStream(spc));
    } else {
      configSTC = new ConfigSTC(new FileInputStream(stc));
    }
    // for an SPC the mobile group is first looked up by model
    MobileGroup mobileGroup = null;
    if (fromSPC) {
      // Model matching is tried only for SPC input; STC input goes straight to family and
      // resolution.
      List byModel = MobileGroupManager.getInstance().getBestMatchingGroupsByModel(configSTC.getModels());
      mobileGroup = byModel.isEmpty() ? null : (MobileGroup) byModel.get(0);
    }
    if(mobileGroup == null){
      // could not detect mobile group by model, trying with family and screen size
      List byResolution = MobileGroupManager.getInstance().getBestMatchingGroupsByResolution(configSTC.getFamily(),configSTC.getScreenWidth(), configSTC.getScreenHeight());
      mobileGroup = (byResolution == null) ? null : (MobileGroup) byResolution.get(0);
    }
    if (mobileGroup == null) {
      // we could not detect mobile group, throw exception
      throw new IOException("Unsupported file format");
    }
    // Arguments in the order of IMPLEMENTATION_CONSTRUCTOR_PARAM_TYPES; the implementation needs a
    // public constructor taking exactly these types.
    Object[] constructorArgs = {packedFile, mobileGroup, mobileGroup.getNewMobileGroupDefinition(theme), configSTC};
    ThemeFile themeFile = null;
    try {
      // the implementation lives in the package named after the mobile family
      themeFile = (ThemeFile) Class.forName("themeeditor.framework.doc."+mobileGroup.getMobileFamily()+".ThemeFileImpl").getConstructor(IMPLEMENTATION_CONSTRUCTOR_PARAM_TYPES).newInstance(constructorArgs);
      // Ignored conflicts come from the sibling of the opened file and are read after
      // construction.
      themeFile.readIgnoredConflicts(file);
      return themeFile;
    } catch (Exception e) {
      // Any reflection failure, including one thrown inside the constructor, is reported as an
      // unsupported format.
      throw new IOException("Unsupported file format ["+e+"]");
    }
  }

  public static ThemeFile getNewThemeFile(MobileGroup mobileGroup, MobileGroupDefinition mobileGroupDefinition, List ignoredConflicts)
      throws Exception {
    PackedFile packedFile = new PackedFile();
    // A new theme starts with an empty packed file and no config.
    Object[] constructorArgs = {packedFile, mobileGroup, mobileGroupDefinition, null};
    ThemeFile themeFile = null;
    try {
      themeFile = (ThemeFile) Class.forName("themeeditor.framework.doc."+mobileGroup.getMobileFamily()+".ThemeFileImpl").getConstructor(IMPLEMENTATION_CONSTRUCTOR_PARAM_TYPES).newInstance(constructorArgs);
      // The caller's list object is used directly, not copied.
      themeFile.ignoredConflicts = ignoredConflicts;
      return themeFile;
    } catch (Exception e) {
      throw new IOException("Unsupported file format ["+e+"]");
    }
  }
}
