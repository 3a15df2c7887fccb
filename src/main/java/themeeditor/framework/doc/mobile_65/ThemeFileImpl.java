/*
 * Opens and saves a theme package whose color scheme comes from a color skin named by the "Color
 * skin" config value. open() loads that skin, copies its resources into the config, and then fills
 * the group definition from the package, the config and the scheme, in that order. save() lets the
 * superclass save first. It then builds a fresh package with the resources, the skin and
 * config.stc. Only after that package is written does it swap the new skin, scheme, config and
 * package contents into the shared fields.
 */
package themeeditor.framework.doc.mobile_65;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import themeeditor.components.PackedFile;
import themeeditor.framework.doc.ColorSkin;
import themeeditor.framework.doc.ConfigSTC;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupDefinition;
import themeeditor.framework.doc.ResourceColorSkin;
import themeeditor.framework.doc.ThemeFile;

public class ThemeFileImpl extends ThemeFile {

  private ColorSkin colorSkin;

  public ThemeFileImpl(PackedFile phSDT, MobileGroup mg, MobileGroupDefinition mobileGroupDefinition, ConfigSTC configSTC) throws ParseException, IOException {
    super(phSDT,mg, mobileGroupDefinition, configSTC);
  }

  public void open() throws ParseException, IOException {
    String colorSkinName = configSTC.resourceValue("Color skin");
    if("".equals(colorSkinName))
      throw new ParseException("Invalid SDT file : Color Scheme not found on config.stc",0);

      try {
        colorSkin = new ColorSkin(packedFile, colorSkinName);
        ResourceColorSkin resource[] = colorSkin.getResourceColorSkin();
        for (int i=0; i < resource.length; i++) {
                ResourceColorSkin r = resource[i];
                // Each skin pair is forced into the config before the group definition reads the
                // config below, so the definition sees the skin's values.
                configSTC.forceResource(r.key, r.value);
        }
        colorScheme = colorSkin.getColorScheme();
      } catch (ParseException e) {
            // Parse errors from loading the skin reach the caller as IOException, not
            // ParseException.
            throw new IOException("Invalid SDT file : "+e);
      } catch (Exception e) {
            System.out.println("Fatal error "+e+"on opening the Color Scheme from SDT ["+packedFile.hostFile().getAbsolutePath()+"].");
            e.printStackTrace(System.err);
            // The bad file is reported to the caller, and the editor goes on.
            throw new IOException("Invalid SDT file : "+e);
    }

  mobileGroupDefinition.setValuesFrom(packedFile, configSTC);
  mobileGroupDefinition.setValuesFrom(colorScheme);
  } // end open()


  public void save(File toFile) throws IOException, Exception {
    super.save(toFile);
    try {
      PackedFile newPackedFile = new PackedFile();
      saveResources(newPackedFile);
      ColorSkin savedCS = saveColorSkin(newPackedFile);
      ConfigSTC savedConfSTC = saveConfigStc(newPackedFile,"config.stc");
      if (!newPackedFile.saveAs(toFile))
        throw new IOException("File ["+newPackedFile.hostFile().getAbsolutePath()+"] cannot be written.");
        // Reached only when saveAs succeeded, so a failed write leaves the previous skin, scheme
        // and config in the fields.
        colorSkin = savedCS;
        colorScheme = savedCS.getColorScheme();
        configSTC = savedConfSTC;
        packedFile.assume(newPackedFile);

    } catch(Exception e) {
        throw new IOException("Can not save SDT file because "+e);
    }
  } // end save()

}
