package themeeditor.framework.doc.qualcomm;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import themeeditor.components.PackedFile;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.ConfigSTC;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupDefinition;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Application;

/**
 * Differs from mobile_75 only in which resources saveResources writes.
 */
public class ThemeFileImpl extends themeeditor.framework.doc.mobile_75.ThemeFileImpl {

  public ThemeFileImpl(PackedFile phSDT, MobileGroup mg, MobileGroupDefinition mobileGroupDefinition, ConfigSTC configSTC) throws ParseException, IOException {
    super(phSDT,mg, mobileGroupDefinition, configSTC);
  }

  /**
   * Add each resource to save to the given <code>PackedFile</code>.
   * @param newPackedFile the new PackedFile
   */
  protected void saveResources(PackedFile newPackedFile) {
    // Cleared first so entries from an earlier save do not carry over.
    files.clear();
    //Files that must be saved
    files.put("SkinScheme.col",new File("SkinScheme.col"));
    files.put("config.spc",new File("config.spc"));
    files.put("config.stc",new File("config.stc"));
    FormatElement[] field = mobileGroupDefinition.getFormatElements();
    int len = field.length;
    //Add files from Theme domain
    for(int i=0; i < len; i++) {
      boolean defaultValue = false;
      if(field[i] instanceof Resource){
        Resource r = (Resource)field[i];
        if(r.getDomain().equalsIgnoreCase("Theme")){
          String s = r.getAsString();
          // A Theme-domain resource is written when it is mandatory, set to a non-default value,
          // or hidden.
          if ((r.isMandatory()) || (!r.isEmpty() && !r.isDefault()) || !r.isVisible()){
            if (!r.isMandatory() && !r.isVisible()) {
              // hidden optional resource: use the default when no file is set
              defaultValue = (r.getFile() == null || !r.getFile().exists());
            } else if (r.isMandatory() && "".equals(s)) {
              // mandatory resource that is not set
              Doc.addMessage(r.getKey()+" is mandatory, but not selected.");
              // Saving continues without this resource. Only a message is recorded.
              continue;
            }
            if(defaultValue){
              String name = this.getSuggestedFileName(r.getDefaultURL());
              r.setSuggestedFileName(name);
              newPackedFile.addFile(r.getDefaultURL(),name);
            } else {
              String name = this.getSuggestedFileName(r.getFile());
              r.setSuggestedFileName(name);
              newPackedFile.addFile(r.getFile(),name);
            }
            //If the resource is a MIDlet, save also the JAR file along side the file already added
            if(r instanceof Application){
              // A MIDlet needs its JAR as well as the JAD, so both go into the packed file.
              newPackedFile.addFile(((Application)r).getJarFile());
            }
          }
        }
      }
    }
  } // end saveResources()

} // end class
