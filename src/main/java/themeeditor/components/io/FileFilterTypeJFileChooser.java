package themeeditor.components.io;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Saving a file to a set of types of files
 *
 */
public class FileFilterTypeJFileChooser extends FileFilter {

    /**
     * Type of files for saving the set of images
     */
    Vector listTypes;

    /** Descriptio of the file **/
    String description;

    public FileFilterTypeJFileChooser() {
        listTypes = new Vector();
        description ="";
    }
    
    /**
     * The description is kept.
     */
    public void reset() {
        listTypes.clear();
    }
    
    /**
     * Set the Description of the file
     */
    public void setDescription(final String description) {
        this.description = description;
    }
    
    /**
     * Add a particular type of file
     */
    public void addType (String type) {
        // "png" becomes ".png". Any type that already contains a dot anywhere is stored unchanged.
        if(type.indexOf(".") < 0) type = "." + type;
        listTypes.add(type);
    }

    public boolean accept(File fichero) {
        // Directories are always accepted so the chooser can navigate into them.
        if (fichero.isDirectory()) {
          return true;
        }

        // The path and the stored type are compared in lower case, so ".PNG" matches "a.png".
        for (int index = 0; index < listTypes.size(); index++)
            if (fichero.getAbsolutePath().toLowerCase().endsWith(
                    ((String) listTypes.get(index)).toLowerCase()))
                return true;
        return false;
    } 
                
    /**
     * Get Filter Description
     */        
    public String getDescription() {
        // Description "Images" with types png and jpg gives "Images(*.png; *.jpg)".
        String tmp = description + "(";
        for (int i = 0; i < listTypes.size(); i++) {
            if (i != 0) tmp += "; ";
            tmp += "*" + (String)listTypes.get(i);
        }
        return tmp + ")";
    }    
}
