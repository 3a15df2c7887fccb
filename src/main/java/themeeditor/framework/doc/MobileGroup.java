package themeeditor.framework.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import themeeditor.ThemeEditor;
import themeeditor.components.svg.ElementSVG;
import themeeditor.framework.doc.io.xml.ReferenceResolver;

/**
 * Holds the definition of a mobile products group. Uses an XML definition file.
 * 
 *
 */
public final class MobileGroup {
    //array with the models in the group
    private MobileModel[] models;
    //array with the display modes in the group
    private MobileDisplay[] displays;
    //group description
    private String description;
    //group identifier (without extension)
    private String id;
    //name of the group 
    private String name;
    //Mobile family for this group
    private String mobileFamily;
    //external file with the group definition
    private File groupFile;
    //resource name
    private String resourceName;
    //extension for the default theme files for this group
    private String defaultThemeFileExtension;
    //Base path for internal files 
    private String basePath;
    //Default theme file for this group
    private String defaultThemePath;
    //Show colors disabled by groups/models
    private boolean showInactiveColors;
    //icon for the small models icon
    private String modelsSmallIcon;
    //Wider display width 
    private int widerDisplayWidth;
    //Higher display height 
    private int higherDisplayHeight;
    //model names
    private transient String[] modelNames;
    //model model icons
    private transient String[] modelIcons;
    //SVG element for holding all the display images
    private transient ElementSVG[] allDisplayElementSVGs;

    /**
     * Creates a new mobile group from an external definition file.
     */
    public MobileGroup(File groupFile) throws Exception {
        // The file is kept before loading so getNewMobileGroupDefinition can read the definition
        // from this file later. A missing file throws here, before any parsing starts.
        this.groupFile = groupFile;
        loadGroupDescription(groupFile);
    }

    /**
     * Creates a new mobile group object.
     *
     * @param resourceName Name of the group definition file.
     */
    MobileGroup(String resourceName) throws Exception {
        this.resourceName = resourceName;
        // resourceName stays set after construction and groupFile stays null, so later definitions
        // are read again from this resource.
        loadGroupDescription(ThemeEditor.getReferenceAsStream(resourceName));
    }

    /**
     * Gets the different models of the group.
     *
     * @return The models array.
     */
    public MobileModel[] getModels() {
        return models;
    }

    /**
     * Gets all model names for group
     * 
     * @return The model names array
     */
    public synchronized String[] getModelNames() {
        // The names are built on first call and cached. The same array is returned every time, so
        // changes made by callers are seen by all later callers.
        if (modelNames == null) {
            modelNames = new String[models.length];
            for (int w = 0; w < models.length; w++) {
                modelNames[w] = models[w].getName();
            }
        }
        return modelNames;
    }

    /**
     * Returns if the group supports the models indicated
     * @return boolean true if the group supports ALL of the models specified
     */
    public boolean supportsModels(String[] models) {
        // An empty argument array returns true. Names match ignoring case, and every requested
        // name must be found. The parameter hides the models field.
        boolean supports = true;
        String[] modelNames = getModelNames();
        for (int w = 0; supports && w < models.length; w++) {
            supports = false;
            for (int i = 0; !supports && i < modelNames.length; i++) {
                supports |= modelNames[i].equalsIgnoreCase(models[w]);
            }
        }
        return supports;
    }

    /**
     * Gets all model icons for group
     *
     * @return The model icons array
     */
    public synchronized String[] getModelIcons() {
        // Built and cached like getModelNames, in model order, so index w matches the name at
        // index w.
        if (modelIcons == null) {
            modelIcons = new String[models.length];
            for (int w = 0; w < models.length; w++) {
                modelIcons[w] = models[w].getMobileImageFile();
            }
        }
        return modelIcons;
    }

    /**
     * Returns the number of displays for this model.
     * 
     * @return  The number of displays
     */
    public int getDisplaysNumber() {
        return displays.length;
    }

    /**
     * Gets the different display modes for this model.
     * 
     * @return  Array with the display modes
     */
    public MobileDisplay[] getDisplays() {
        return displays;
    }

    /**
     * Gets a specific display based on the display id
     *
     * @param id The id of the display
     * @return The display with the id specified,
     *         null if no display with that id is found
     */
    public MobileDisplay getDisplay(String id) {
        MobileDisplay mobileDisplay = null;
        // The first display with an equal id wins. A null or unknown id returns null.
        for (int i = 0; mobileDisplay == null && i < displays.length; i++) {
            if (displays[i].getId().equals(id)) {
                mobileDisplay = displays[i];
            }
        }
        return mobileDisplay;
    }

    /**
     * Returns the element SVGs for a specific display.
     * 
     * @param id The id of the display
     * @return The element SVG's, null if no display is found with the id specified
     */
    public ElementSVG[] getDisplaySVGs(String id) {
        // null when no display has the id. Otherwise this is whatever the display returns, which
        // may also be null.
        ElementSVG[] svgs = null;
        MobileDisplay display = getDisplay(id);
        if (display != null) {
            svgs = display.getElementSVGs();
        }
        return svgs;        
    }

    /**
     * Returns the element SVGs for ALL displays
     *
     * @return The element SVG's of all the displays
     */
    public ElementSVG[] getAllDisplaySVGs() {
        // The combined array is cached until freeResources clears it. Displays whose SVG array is
        // null add nothing. For example, displays with 2 and 3 SVGs give a 5-element array, in
        // display order.
        if (allDisplayElementSVGs == null) {
            ArrayList elementSVGs = new ArrayList();

            for (int i = 0; i < displays.length; i++) {
                ElementSVG[] displaySVGs = displays[i].getElementSVGs();
                for (int w = 0; displaySVGs != null && w < displaySVGs.length; w++) {
                    elementSVGs.add(displaySVGs[w]);
                }
            }

            allDisplayElementSVGs = new ElementSVG[elementSVGs.size()];
            elementSVGs.toArray(allDisplayElementSVGs);
        }
        return allDisplayElementSVGs;
    }

    /**
     * Gets the description of the mobile group/line.
     *
     * @return  Description of the group, null if none.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the mobile group id, unique for each group, without extension.
     *
     * @return The id of the group.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the name of the mobile group/line.
     *
     * @return The name of the mobile group or null if none.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the mobile family for this group
     *
     * @return The mobile family
     */
    public String getMobileFamily() {
        return mobileFamily;
    }

    /**
     * Gets the reference to the models images. This file show the different
     * models icons of the group.
     *
     * @return The small icon
     */
    public String getModelsSmallIcon() {
        return modelsSmallIcon;
    }

    /**
     * Gets the path to use by default for internal files
     *
     * @return  Internal files base path
     */
    public String getBasePath() {
        return basePath;
    }

    /**
     * Gets the extension of the original internal theme files for this group
     *
     * @return  The extension
     */
    public String getDefaultThemeFileExtension() {
        return defaultThemeFileExtension;
    }

    /**
     * Gets the path to the default theme file for this group
     *
     * @return  The path
     */
    public String getDefaultThemePath() {
        return defaultThemePath;
    }

    /**
     * Returns true if inactive colors should be shown
     *
     * @return true or false.
     */
    public boolean isShowInactiveColors() {
        return showInactiveColors;
    }
    
    /**
     * Returns the higher display height
     *
     * @return int The higher display height
     */
    public int getHigherDisplayHeight() {
        return higherDisplayHeight;
    }

    /**
     * Returns the wider display width
     *
     * @return int The wider display width
     */
    public int getWiderDisplayWidth() {
        return widerDisplayWidth;
    }

    /**
     * Returns true if the object is equal to this object
     *
     * @param object The object to test
     * @return boolean if it achieves the criteria
     */
    @Override
    public boolean equals(Object object) {
        // Equality and hashCode depend only on group_id, so two groups loaded from different
        // sources with the same id are equal.
        return object instanceof MobileGroup && id.equals(((MobileGroup) object).getId());
    }

    /**
     * Returns the hashcode
     * @return int the hashocde for this object
     */
    @Override
    public int hashCode() {  
        return id.hashCode();
    }
    
    /**
     * Returns a new MobileGroupDefinition instance for this group.
     *
     * @param theme Theme using this mobile group definition. It is the object
     *              to notify when changes to the resources are done. It can
     *              be null.
     * @return MobileGroupDefinition The new mobile group definition
     * @throws java.text.ParseException
     * @throws java.io.IOException
     */
    public synchronized MobileGroupDefinition getNewMobileGroupDefinition(Theme theme) throws ParseException, IOException {
        MobileGroupDefinition mobileGroupDefinition = null;
        // File-based groups re-read their file, and resource-based groups open a fresh stream.
        // Each call therefore returns an independent definition with its own elements.
        if (groupFile != null) {
            mobileGroupDefinition = new MobileGroupDefinition(groupFile, this, theme);
        } else {
        mobileGroupDefinition = new MobileGroupDefinition(ThemeEditor.getReferenceAsStream(resourceName), this, theme);
        }        
        return mobileGroupDefinition;
    }

    /**
     * Loads the group description from an external file.
     *
     * @param file File with the group description
     * @throws java.text.ParseException
     * @throws java.io.FileNotFoundException
     */
    private synchronized void loadGroupDescription(File file) throws ParseException, FileNotFoundException {
        // This stream is passed on to the InputStream overload, which does not close it.
        FileInputStream fileStream = new FileInputStream(file);
        try {
            loadGroupDescription(fileStream);
        } finally {
            try { fileStream.close(); } catch (IOException e) { }
        }
    } //end loadGroupDescription()



    /**
     * Loads the group description from an internal file.
     * 
     * @param inputStream Stream with the group description
     */
    private synchronized void loadGroupDescription(InputStream inputStream) throws ParseException {
        // Any failure while parsing or reading tags is printed and reaches the caller as a
        // ParseException naming the group's file or resource.
        SAXBuilder sax = new SAXBuilder();
        try {
            sax.setEntityResolver(new ReferenceResolver());
            Document doc = sax.build(inputStream);
            Element root = doc.getRootElement();
            Element groupDescription = root.getChild("group_description");
            id = groupDescription.getChildTextTrim("group_id");
            name = groupDescription.getChildTextTrim("group_name");
            description = groupDescription.getChildTextTrim("group_description_text");
            mobileFamily = groupDescription.getChildTextTrim("family_name");
            defaultThemeFileExtension = groupDescription.getChildTextTrim("theme_file_extension");
            // A missing or empty theme_file_extension tag falls back to "sdt".
            if (defaultThemeFileExtension == null || defaultThemeFileExtension.length() <= 0) {
                defaultThemeFileExtension = "sdt";
            }
            basePath = groupDescription.getChildTextTrim("base_path");
            if (basePath != null) {
                // The base path is normalized to forward slashes with no leading or trailing
                // slash. For example, "\themes\a\" becomes "themes/a". Later code joins it to file
                // names with a single "/".
                basePath = basePath.replace('\\','/');
                while (basePath.startsWith("/") && basePath.length() > 0) {
                    basePath = basePath.substring(1, basePath.length());
                }
                while (basePath.endsWith("/") && basePath.length() > 0) {
                    basePath = basePath.substring(0, basePath.length() - 1);
                }
            }
            //Default theme for the group
            defaultThemePath = groupDescription.getChildTextTrim("default_theme_path");
            //Inactive colors are shown unless this tag is "false"
            showInactiveColors = !"false".equalsIgnoreCase(groupDescription.getChildTextTrim("show_inactive_colors"));
            
            // Same normalization as basePath. For example, "/default/x.sdt/" becomes
            // "default/x.sdt".
            if (defaultThemePath != null) {
                defaultThemePath = defaultThemePath.replace('\\','/');
                while (defaultThemePath.startsWith("/") && defaultThemePath.length() > 0) {
                    defaultThemePath = defaultThemePath.substring(1, defaultThemePath.length());
                }
                while (defaultThemePath.endsWith("/") && defaultThemePath.length() > 0) {
                    defaultThemePath = defaultThemePath.substring(0, defaultThemePath.length() - 1);
                }
            }

            //Mobile models referenced in this mobile group
            List models = groupDescription.getChildren("model");
            // The array has one slot per model tag. j advances with the iterator, so slot order
            // follows document order.
            this.models = new MobileModel[models.size()];

            int j = 0;
            for (Iterator i = models.iterator(); i.hasNext(); j++) {
                Element model = (Element) i.next();
                String modelName = model.getChildTextTrim("model_name");
                String modelPreviewImage = model.getChildTextTrim("model_preview_image");
                // The prefix is added only for a non-empty base path. For example, "themes/a" and
                // "p.png" give "themes/a/p.png", while an empty base path leaves "p.png".
                if (basePath != null && basePath.length() > 0) {
                    modelPreviewImage = basePath + "/" + modelPreviewImage;
                }
                this.models[j] = new MobileModel(modelName, modelPreviewImage);
            }
            // Unlike the preview images, the icon always gets basePath and "/" prepended, with no
            // empty check.
            modelsSmallIcon = basePath + "/" + groupDescription.getChildTextTrim("models_icon");
            //Display modes in this mobile group
            List displays = groupDescription.getChildren("display");
            this.displays = new MobileDisplay[displays.size()];

            Iterator iDisplay = displays.iterator();
            //Check the wider and higher displays
            widerDisplayWidth = 0;
            higherDisplayHeight = 0;
            for (j = 0; iDisplay.hasNext(); j++) {
                Element displayDef = (Element) iDisplay.next();
                // Each display receives the already normalized base path.
                this.displays[j] = new MobileDisplay(displayDef, basePath);
                widerDisplayWidth = Math.max(widerDisplayWidth, this.displays[j].getWidth());
                higherDisplayHeight = Math.max(higherDisplayHeight, this.displays[j].getHeight());
            }
        } catch (Exception e) {
            String source = (groupFile != null) ? groupFile.getPath() : resourceName;
            System.err.println("Error parsing:" + source);
            e.printStackTrace();
            throw new ParseException("Error parsing:" + source + " because " + e, 0);
        } //end try catch block
    } // end loadGroupDescription()

    /**
     * Frees all the sources and elements ElementSVGs to avoid memory leack when
     * switching the mobile group.
     *
     */
    public synchronized void freeResources() {
        //Free all display resources
        for (int i = 0; i < displays.length; i++) {
            // After each display frees its resources, the combined cache is dropped. The next
            // getAllDisplaySVGs call rebuilds it from the displays.
            displays[i].freeResources();
        }
        allDisplayElementSVGs = null;
    }

    /**
     * Returns a description of the group
     *
     * @return The string representation
     */
    @Override
    public String toString() {
        // models and displays must be loaded, because both arrays are walked without null checks.
        StringBuffer buffer = new StringBuffer(getClass().getName());
        buffer.append("{");
        buffer.append("resourceName: " + resourceName);
        buffer.append(", id: " + id);
        buffer.append(", name: " + name);
        buffer.append(", mobileFamily: " + mobileFamily);
        buffer.append(", description: " + description);
        buffer.append(", basePath: " + basePath);
        buffer.append(", defaultThemePath: " + defaultThemePath);
        buffer.append(", models: [");
        for (int i = 0; i < models.length; i++) {
            buffer.append(models[i].toString());
            if (i < models.length -1) {
                buffer.append(", ");
            }
        }
        buffer.append("]");
        buffer.append(", displays: [");
        for (int i = 0; i < displays.length; i++) {
            buffer.append(displays[i].toString());
            if (i < displays.length -1) {
                buffer.append(", ");
            }
        }
        buffer.append("]");        
        buffer.append("}");
        return buffer.toString();
    }
}
