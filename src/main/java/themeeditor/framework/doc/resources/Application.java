package themeeditor.framework.doc.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;

import themeeditor.components.ImagePool;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.exception.TEIllegalArgumentException;

/**
 * MIDlet resource. The file value is the JAD, and the JAR must sit beside it with the same base
 * name.
 */
public class Application extends Resource {

  protected File jarFile;

  protected java.awt.Image icon;

  protected Map midletProperties = new HashMap();

  protected URL iconPath;


  public Application(Element theNode, Theme theTheme) {
    super(theNode,theTheme);
  }


  /**
   * Returns the Java Archive File.
   * @return the Java Archive File corresponding to this MIDlet
   */
  public File getJarFile() {
    return this.jarFile;
  } // end getJarFile()


  /**
   * Combined size in KB, rounded down. For example, a 1500-byte JAD and a 3000-byte JAR give 4500
   * / 1024 = 4. The result is 0 unless both files exist.
   */
  public long getFileSize() {
    long size = 0;
    if(fileValue != null && fileValue.exists() && jarFile!= null && jarFile.exists())
      size = (fileValue.length() +  jarFile.length()) / 1024;
    return size;
  }


  /**
   * Returns the Icon associated to this MIDlet
   * @return Icon associated to the MIDlet
   */
  public java.awt.Image getIcon() {
    return this.icon;
  } // end getIcon()



  /** (non-Javadoc)
   * @see themeeditor.framework.doc.Resource#dispose()
   */
  protected void dispose() {
    jarFile = null;
    midletProperties.clear();
    // The pooled icon is released before the reference is dropped.
    if(iconPath != null)
      ImagePool.dispose(iconPath);
    icon = null;
    iconPath = null;
    super.dispose();
  } // end dispose();


  /** (non-Javadoc)
   * @see themeeditor.framework.doc.Resource#setWithoutUndo(java.lang.Object)
   */
  public void setWithoutUndo(Object theObject) {
    // The old value is cleared first, so a rejected file leaves the resource empty rather than
    // restoring the previous file.
    clearWithoutUndo();
    File aFile = null;
    if (theObject instanceof File)
      aFile = (File)theObject;
    else
      aFile = new File(theObject.toString());
    // An empty string only clears.
    if (!"".equals(theObject) && aFile != null && aFile.exists()) {
      try {
        String jadAbsolutePath = aFile.getAbsolutePath();
        // The text after the last dot is replaced, e.g. "/apps/game.jad" becomes "/apps/game.jar".
        String jarAbsolutePath = jadAbsolutePath.substring(0, jadAbsolutePath.lastIndexOf('.')+1)+"jar";
        File theJarFile = new File(jarAbsolutePath);
        // The JAR must exist before the JAD is parsed.
        if (!theJarFile.exists())
          throw new TEIllegalArgumentException("Application.jar_not_found", new Object[0]);
        else
          jarFile = theJarFile;
        try {
          extractJadInfo(aFile);
        } catch (IOException ioe) {
          throw new TEIllegalArgumentException("Application.invalid_jad", new Object[0]);
        } // end try-catch
        super.setWithoutUndo(aFile);
      } catch (IllegalArgumentException e) {
        jarFile = new File("");
        throw e;
      } // end try-catch
    } // end if
  } // end setWithoutUndo()


  /** (non-Javadoc)
   * @see themeeditor.framework.doc.Resource#clearWithoutUndo()
   */
  public void clearWithoutUndo() {
    // Clearing leaves an empty File rather than null. Only dispose nulls it.
    jarFile = new File("");
    if (midletProperties != null) midletProperties.clear();
    if(iconPath != null)
      ImagePool.dispose(iconPath);
    icon = null;
    iconPath = null;
    super.clearWithoutUndo();
  } // end clearWithoutUndo()


  /**
   * Returns the name of the MIDlet
   * @return the MIDlet Name
   */
  public String getMIDletName() {
    return (String)midletProperties.get("MIDlet-Name");
  } // end getMIDletName()


  /**
   * Returns the version of the MIDlet.
   * @return the MIDlet's version
   */
  public String getMIDletVersion() {
    return (String)midletProperties.get("MIDlet-Version");
  } // end getMIDletVersion()



  /**
   * Returns the MIDlet's vendor.
   * @return MIDlet's vendor
   */
  public String getMIDletVendor() {
    return (String)midletProperties.get("MIDlet-Vendor");
  } // end getMIDletVendor()


  /**
   * Returns profile of the MIDlet.
   * @return the MIDlet's profile
   */
  public String getMIDletProfile() {
    return (String)midletProperties.get("MicroEdition-Profile");
  } // end getMIDletProfile()


  /**
   * Returns the MIDlet's configuration.
   * @return the MIDlet configuration
   */
  public String getMIDletConfiguration() {
    return (String)midletProperties.get("MicroEdition-Configuration");
  } // end getMIDletConfiguration()


  /**
   * Stores each "key: value" line. Lines with no colon, or a colon first, are skipped. The four
   * keys below default to "". MIDlet-Name has no default, so getMIDletName can return null.
   */
  protected void extractJadInfo(File jadFile) throws IOException {
    BufferedReader reader = new BufferedReader(new FileReader(jadFile));
    midletProperties.clear();
    // Default values
    midletProperties.put("MIDlet-Version","");
    midletProperties.put("MIDlet-Vendor","");
    midletProperties.put("MicroEdition-Profile","");
    midletProperties.put("MicroEdition-Configuration","");
    // The reader is closed on both the normal and the error path.
    try {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        line = line.trim();
        try {
          int pos = line.indexOf(':');
          if (pos > 0) {
            String key = line.substring(0,pos).trim();
            String value = line.substring(pos+1).trim();
            midletProperties.put(key,value);
            if ("MIDlet-Icon".equalsIgnoreCase(key))
              setIconFromJar(value);
            // The icon is taken from the middle field of "MIDlet-1: Name, /icon.png, Class", but
            // only when no icon has been loaded yet.
            if ("MIDlet-1".equalsIgnoreCase(key) && icon == null) {
              value = value.substring(value.indexOf(',')+1, value.lastIndexOf(',')).trim();
              if (value.length() > 0)
                setIconFromJar(value);
            } // end if
          } // end if
        } catch (Exception e) {
        }
      } // end for
    } finally {
      reader.close();
    }
  } // end extractJadInfo();

  /**
   * Loads the icon from the given path inside the Jar
   * @param path of the Jar located resource (Icon)
   */
  private void setIconFromJar(String path) {
    try {
      // The path is appended directly after '!', giving e.g. "jar:file:/apps/game.jar!/icon.png".
      // On failure the error is printed and the icon stays unchanged.
      String iconURLString = "jar:"+this.getJarFile().toURL().toString()+"!"+path;
      System.out.println(iconURLString);
      this.icon = ImagePool.getImage(new URL(iconURLString));
    } catch(Exception e) {
      e.printStackTrace();
    } // end try-catch
  } // end setIconFromJar()

} // end class
