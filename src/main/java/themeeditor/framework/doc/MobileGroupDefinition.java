package themeeditor.framework.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import themeeditor.components.PackedFile;
import themeeditor.framework.StatusInterface;
import themeeditor.framework.doc.io.xml.ReferenceResolver;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.Summary;
import themeeditor.framework.doc.resources.SummaryField;

/**
 * Holds the group definition, referenced colors and setting configuration
 *
 */
public class MobileGroupDefinition {

    /**
     * The parameter types are (Element, Theme), the public constructor signature every class under
     * resources must have to be built from its tag.
     */
    private static final Class[] THEME_ELEMENT_CONSTRUCTOR_PARAM_TYPES = {Element.class, Theme.class};
    /**
     * A single argument array is refilled for every reflective construction. This is only done
     * inside the synchronized loadGroupDefinition.
     */
    private final Object[] THEME_ELEMENT_CONSTRUCTOR_PARAM = new Object[]{null, null};
    //Summary and summary fields
    private Summary summary;
    //Elements registers by keys
    private final Map elementsByKey = new HashMap(200);
    //Elements sorted by type and name
    private final Map resourcesByType = new HashMap(10);
    //local theme
    private Theme theme;
    //base path
    private String basePath;
    //Mobile group
    private MobileGroup mobileGroup;

    /**
     * Creates an empty mobile group definition
     */
    public MobileGroupDefinition() {
    }

    /**
     * Creates a new mobile group definition
     *
     * @param groupFile Group definition file
     * @param mobileGroup The mobile group this definition belongs to
     * @param theme Theme using this definition
     * @throws java.text.ParseException
     * @throws java.io.IOException
     */
    MobileGroupDefinition(File groupFile, MobileGroup mobileGroup, Theme theme) throws ParseException, IOException {
        // All fields must be set before loading, because loading reads mobileGroup and basePath.
        // mobileGroup must not be null.
        this.theme = theme;
        this.mobileGroup = mobileGroup;
        this.basePath = mobileGroup.getBasePath();

        loadGroupDefinition(groupFile);
    }

    /**
     * Creates a new mobile group definition
     *
     * @param inputStream Stream with the group definition
     * @param mobileGroup The mobile group this definition belongs to
     * @param theme Theme using this definition
     * @throws java.text.ParseException
     */
    MobileGroupDefinition(InputStream inputStream, MobileGroup mobileGroup, Theme theme) throws ParseException {
        this.theme = theme;
        this.mobileGroup = mobileGroup;
        this.basePath = mobileGroup.getBasePath();
        loadGroupDefinition(inputStream);
        // This constructor owns the stream and closes it, ignoring close failures.
        try { inputStream.close(); } catch (IOException ex) {}
    }

    /**
     * Adds the Theme element to the different maps to allow fast access and register it.
     *
     * @param resource Theme resource to register.
     */
    private ThemeElement registerThemeElement(ThemeElement resource) {
        // A later element with the same key replaces the earlier one here, but both stay in the
        // per-type lists.
        elementsByKey.put(resource.getKey(), resource);

        //ThemeElement by type
        Class clazz = resource.getClass();
        // Lists are keyed by the exact runtime class, so a subclass instance is not found under
        // its superclass, except for the FormatElement list below. Registration must finish before
        // the first get for a type, because the getters replace the list with an array and the
        // cast to List here would then fail.
        List resourceList = (List)resourcesByType.get(clazz);
        if (resourceList == null) {
            resourceList = new ArrayList(20);
            resourcesByType.put(clazz, resourceList);
        }
        resourceList.add(resource);

        //Special case. If it is a format element, register for easy retrieval
        if (resource instanceof FormatElement) {
            // Every FormatElement is also added to one shared list, which getFormatElements reads.
            resourceList = (List)resourcesByType.get(FormatElement.class);
            if (resourceList == null) {
                resourceList = new ArrayList(150);
                resourcesByType.put(FormatElement.class,resourceList);
            }
            resourceList.add(resource);

            //Set the base path on the resource
            if (resource instanceof Resource) {
                ((Resource)resource).setBasePath(basePath);
            }
            //Register if the resource is mapped or not
            try {
                // An element counts as mapped if any display maps its key. If the group or
                // displays cannot be read, the mapped flag is left unset.
                MobileDisplay[] displays = mobileGroup.getDisplays();
                boolean isMapped = false;
                for (int i = 0; !isMapped && i < displays.length ; i++) {
                    isMapped = displays[i].isMappedToSVG(resource.getKey());
                }
                ((FormatElement)resource).setMapped(isMapped);
            } catch (Exception ignore) {
                //No mobile group or displays available
            }            
        }
        return resource;
    }

    /**
     * Returns all format elements(including summary fields)
     *
     * @return Array with all the format elements
     */
    public synchronized FormatElement[] getFormatElements() {
        //Retrieve all the format elements
        Object formatElements = resourcesByType.get(FormatElement.class);
        FormatElement[] finalArray;
        if (formatElements == null) {
            finalArray = new FormatElement[0];
        } else if (formatElements instanceof List) {
            List list = (List) formatElements;
            finalArray = new FormatElement[list.size()];
            //Register the array, to avoid sorting/syncs overhead
            list.toArray(finalArray);
            resourcesByType.put(FormatElement.class, finalArray);
        } else {
            finalArray = (FormatElement[]) formatElements;
        }        
        return finalArray;
    }

    /**
     * Returns all theme elements by type. The themeClass can be also any FormatElement that
     * will return ALL the format elements (Summary fields, Settings, Resources,etc.)
     *
     * @param themeClass Class(or any extension) of the Theme element to retrieve
     */
    public synchronized ThemeElement[] getThemeElements(Class themeClass) {
        //Retrieve all the format elements
        Object themeElements = resourcesByType.get(themeClass);
        ThemeElement[] finalArray;
        if (themeElements == null) {
            finalArray = new ThemeElement[0];
        } else if (themeElements instanceof List) {
            List list = (List) themeElements;
            finalArray = new ThemeElement[list.size()];
            //Register the array, to avoid sorting/syncs overhead
            list.toArray(finalArray);
            Arrays.sort(finalArray);
            resourcesByType.put(themeClass, finalArray);
        } else {
            finalArray = (ThemeElement[]) themeElements;
        }
        return finalArray;
    }

    /**
     * Returns the theme element with the key indicated
     *
     * @param key    Unique key that identifies the ThemeElement,it cant be null
     * @return       The ThemeElement found for the key, it can be null
     */
    public synchronized ThemeElement getThemeElement(String key) {
        // Returns null when no element has the key.
        return (ThemeElement)elementsByKey.get(key);
    }

    /**
     * Returns the summary object
     *
     * @return The summary object that represents the summary with the summary fields
     */
    public synchronized Summary getSummary() {
        return summary;
    }

    /**
     * Returns the map of ThemeElements by key. Handle with care. The contents
     * of the map shouldn't be modified
     *
     * @return     The map with all the ThemeElements by key.
     */
    public synchronized Map getResourcesByKeyMap() {
        // This is the live internal map, not a copy.
        return elementsByKey;
    }

    /**
     * Loads the in-theme group definition.
     *
     * @param groupDefFile Group definition file
     */
    private synchronized void loadGroupDefinition(File groupDefFile) throws ParseException, FileNotFoundException, IOException {
        FileInputStream inputStream = new FileInputStream(groupDefFile);
        loadGroupDefinition(inputStream);
        inputStream.close();
    }

    /**
     * Loads the in-theme group definition.
     *
     * @param inputStream Input stream with the group definition
     */
    private synchronized void loadGroupDefinition(InputStream inputStream) throws ParseException {
        SAXBuilder sax = new SAXBuilder();
        try {
            sax.setEntityResolver(new ReferenceResolver());
            Document doc = sax.build(inputStream);
            Element root = doc.getRootElement();
            // The document root must contain group_definition, a summary tag and a resources tag.
            // A missing one causes a NullPointerException, which is reported as a ParseException
            // below.
            Element groupDefinition = root.getChild("group_definition");
            //Color Scheme
            Element colorScheme = groupDefinition.getChild("color_scheme");
            boolean showInactiveColors = mobileGroup.isShowInactiveColors();
            if (colorScheme != null) {
                List colors = colorScheme.getChild("color_body").getChildren("color");
                int justInCaseRegister = 0;
                for (Iterator i = colors.iterator(); i.hasNext(); justInCaseRegister++) {
                    Element colorElement = (Element) i.next();
                    Color color = new Color(colorElement, theme);

                    //The visibility of a color depends on the status of the color
                    //and on whether the group shows the inactive colors
                    color.setVisible(((color.getStatus() == StatusInterface.INACTIVE || color.getStatus() == StatusInterface.UNKNOWN) &&
                            showInactiveColors) || (color.getStatus() == StatusInterface.ACTIVE));
                    registerThemeElement(color);
                }
            }
            //Summary
            summary = new Summary(groupDefinition.getChild("summary"), theme);
            registerThemeElement(summary);
            SummaryField[] fields = summary.getFields();
            for (int i = 0; i < fields.length; i++) {
                registerThemeElement(fields[i]);
            }
            //Resources
            List resources = groupDefinition.getChild("resources").getChildren();
            for (Iterator i = resources.iterator(); i.hasNext();) {
                Element resource = (Element) i.next();
                String resourceName = resource.getName();
                // The tag name picks the class by capitalizing its first letter. For example,
                // <image> maps to themeeditor.framework.doc.resources.Image. Unknown tags fail
                // with ClassNotFoundException.
                String className = resourceName.substring(0, 1).toUpperCase() + resourceName.substring(1);
                Class resourceClazz = Class.forName("themeeditor.framework.doc.resources." + className);
                THEME_ELEMENT_CONSTRUCTOR_PARAM[0] = resource;
                THEME_ELEMENT_CONSTRUCTOR_PARAM[1] = theme;
                registerThemeElement((ThemeElement) resourceClazz.getConstructor(THEME_ELEMENT_CONSTRUCTOR_PARAM_TYPES).
                        newInstance(THEME_ELEMENT_CONSTRUCTOR_PARAM));
            }
        } catch (Exception e) {
            // On any failure, everything registered so far is disposed and the maps are emptied.
            // The failure is then rethrown as a ParseException at offset 0 carrying the cause's
            // message.
            e.printStackTrace();
            freeResources();
            throw new ParseException(e.getMessage(), 0);
        }
    }

    /**
     * Resets all the theme elements to initial values
     *
     */
    public synchronized void reset() {
        // Resets every registered element, including the summary, its fields and the colors.
        Iterator values = elementsByKey.values().iterator();
        while (values.hasNext()) {
            ((ThemeElement)values.next()).reset();
        }
    }

    /**
     * Sets the format values from a packed file and a STC Configuration
     *
     * @param packedFile The packed file with all the MTFs
     * @param configSTC The STC configuration
     */
    public void setValuesFrom(PackedFile packedFile, ConfigSTC configSTC) {
        // SummaryField is tested before Setting and Resource, so each element takes its value from
        // exactly one ConfigSTC section. An IllegalArgumentException skips only that element. A
        // resource with an empty value keeps its current file.
        FormatElement[] formatElements = getFormatElements();
        FormatElement formatElement = null;
        for (int i = 0; i < formatElements.length; i++) {
            try {
                String text = null;
                if (formatElements[i] instanceof SummaryField) {
                    text = configSTC.summaryValue(formatElements[i].getKey());
                    formatElements[i].setWithoutUndo(text);
                } else if (formatElements[i] instanceof Setting) {
                    text = configSTC.settingValue(formatElements[i].getKey());
                    formatElements[i].setWithoutUndo(text);
                } else if (formatElements[i] instanceof Resource) {
                    text = configSTC.resourceValue(formatElements[i].getKey());
                    if (!text.equals("")) {
                        formatElements[i].setWithoutUndo(packedFile.getFile(text.toString()));
                    }
                }
            } catch (IllegalArgumentException ignore) {
            }
        }
    }    

    /**
     * Sets the colors from a color scheme
     *
     * @param colorScheme The colors scheme to set all the values of all the colors
     */
    public void setValuesFrom(ColorScheme colorScheme) {
        // Colors are set by their index in the scheme. A color that fails to set is skipped and
        // keeps its value.
        ThemeElement[] colorElements = getThemeElements(Color.class);
        for (int i = 0; i < colorElements.length; i++) {
            try {
                Color colorElement = (Color)colorElements[i];
                colorElement.setWithoutUndo(colorScheme.getAsColor(colorElement.index()));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Creates a new ColorScheme for the current color elements values
     *
     * @param name The name for the new ColorScheme
     * @return The created ColorScheme
     */
    public synchronized ColorScheme getNewColorScheme(String name) {        
        return new ColorScheme(name,
                                getThemeElements(Color.class));
    }

    /**
     * Creates a new ColorSkin for the current elements values (Either colors and
     * FormatElements)
     *
     * @param name The name for the new ColorSkin
     * @param currentColorSkin The packed file for the color skin
     * @return The created ColorSkin
     */
    public synchronized ColorSkin getNewColorSkin(PackedFile currentColorSkin, String name) {
        // The color scheme inside the skin gets the same name as the skin.
        return new ColorSkin(currentColorSkin,
                               name,
                               getNewColorScheme(name),
                               getFormatElements()
                               );
    }

    /**
     * Returns a new ConfigSTC for the current group properties. Depending on
     * the current mobile family for this group it will return an specific configuration.
     *
     * @return A new configuration instance.
     */
    public synchronized ConfigSTC getNewConfigSTC() throws Exception {
        ConfigSTC configSTC = null;
        // The family is compared exactly and case-sensitively. A null or any other family gets a
        // ConfigSPC.
        if ("mobile_65".equals(mobileGroup.getMobileFamily())) {
            configSTC = new ConfigSTC(summary, getFormatElements());
        } else if ("qualcomm".equals(mobileGroup.getMobileFamily())) {
            configSTC = new ConfigSPCQualcomm(summary, getFormatElements(), mobileGroup.getModelNames());
        } else {
            configSTC = new ConfigSPC(summary, getFormatElements(), mobileGroup.getModelNames());
        }        
        return configSTC;
    }

    /**
     * Frees all the resources to avoid memory leaks
     */
    synchronized void freeResources() {
        //Free all the resources
        for (Iterator i = elementsByKey.values().iterator(); i.hasNext();) {
            ((ThemeElement)i.next()).dispose();
        }
        // After clearing, getters return empty arrays and null lookups. Calling this again
        // disposes nothing, so the finalizer after a failed load does not dispose elements twice.
        elementsByKey.clear();
        resourcesByType.clear();
    }

    /**
     * Finalizer
     *
     */
    @Override
    protected void finalize() {
        freeResources();
    }
}
