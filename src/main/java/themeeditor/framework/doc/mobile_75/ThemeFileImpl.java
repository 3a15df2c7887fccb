/*
 * Opens and saves a theme package whose color scheme is stored as SkinScheme.col inside the
 * package and whose config is written as config.spc. open() first requires a non-empty
 * "text_colors" config value. It then parses the scheme file and fills the group definition from
 * the package, the config and the scheme. save() runs the superclass save and builds a new package
 * from the resources, the scheme and the config. It swaps the saved scheme, config and package
 * contents in only after the file is written.
 */
package themeeditor.framework.doc.mobile_75;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import themeeditor.components.PackedFile;
import themeeditor.framework.doc.ColorScheme;
import themeeditor.framework.doc.ConfigSTC;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupDefinition;
import themeeditor.framework.doc.ThemeFile;

public class ThemeFileImpl extends ThemeFile {


  public ThemeFileImpl(PackedFile phSDT, MobileGroup mg, MobileGroupDefinition mobileGroupDefinition, ConfigSTC configSTC) throws ParseException, IOException {
    super(phSDT,mg, mobileGroupDefinition, configSTC);
  }


  public void open() throws ParseException, IOException {
    if("".equals(configSTC.resourceValue("text_colors")))
      throw new ParseException("Invalid SDT file : Color Scheme not found on config.spc",0);

    InputStream colorSchemeInputStream = null;
    try {
      colorSchemeInputStream = new FileInputStream(packedFile.getFile("SkinScheme.col"));
      colorScheme = new ColorScheme(colorSchemeInputStream);
    } catch (FileNotFoundException e) {
      throw new IOException("Invalid SDT file. Color Scheme not found");
    } catch (ParseException e) {
      // The rethrown exception keeps the original message in its text but always has error offset
      // 0.
      throw new ParseException("Invalid [Color_Scheme] : "+e,0);
    } catch (Exception e) {
      System.out.println("Fatal error "+e+"on opening the Color Scheme from SDT ["+packedFile.hostFile().getAbsolutePath()+"].");
      e.printStackTrace(System.err);
      // The bad file is reported to the caller, and the editor goes on.
      throw new IOException("Invalid SDT file : "+e);
    } finally {
      // The stream is still null when opening the file failed, so only a stream that was actually
      // opened gets closed.
      if(colorSchemeInputStream != null)
        colorSchemeInputStream.close();
    } // end of try-catch

    mobileGroupDefinition.setValuesFrom(packedFile, configSTC);
    mobileGroupDefinition.setValuesFrom(colorScheme);
  } // end open()


  public void save(File toFile) throws IOException, Exception {
    super.save(toFile);
    try {
      PackedFile newPackedFile = new PackedFile();
      saveResources(newPackedFile);
      ColorScheme savedCS = saveColorScheme(newPackedFile, "SkinScheme.col");
      ConfigSTC savedConfSTC = saveConfigStc(newPackedFile,"config.spc");
      if (!newPackedFile.saveAs(toFile))
        throw new IOException("File ["+newPackedFile.hostFile().getAbsolutePath()+"] cannot be written.");
      // Reached only after a successful write, so any failure leaves the previous scheme and
      // config in the fields.
      colorScheme = savedCS;
      configSTC = savedConfSTC;
      packedFile.assume(newPackedFile);

    } catch(Exception e) {
      throw new IOException("Can not save SDT file because "+e);
    }
  } // end save()


} //end class
