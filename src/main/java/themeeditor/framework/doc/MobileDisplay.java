package themeeditor.framework.doc;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.ThemeEditor;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGManager;
import themeeditor.components.util.Debug;

/**
 * Display model information.
 * Each instance of this class may contain several SVGs for the same size of display.
 * The SVG models at the same time is a list of previews for the model.
 *
 */
public class MobileDisplay {
    
    private String id;
    
    private int height;
    
    private int width;
    
    private String[] svgFileNames;
    
    private String[] svgDescriptions;
    
    private ElementSVG[] elementSVGs;
    
    //all svgs have to be in this folder or any of it's sub folders.
    private String basePath;

    
    /**
     * Create a MobileDisplay.
     * All the parameters are required.
     *
     * @param id of the model. can't be empty.
     * @param height of the display.
     * @param width of the display.
     * @param svgFileNames an array of filenames of all the acceptable svgs for the model.
     * @throws IllegalArgumentException in case any of the parameter is invalid.
     *
     */
    public MobileDisplay(String id, int height, int width, String[] svgFileNames, String[] svgDescriptions, String basePath) throws IllegalArgumentException {
        // An id and at least one file name are required. svgDescriptions is not checked here but
        // is indexed per file when the SVGs load.
        if( id == null || id.length() <= 0) {
            throw new IllegalArgumentException("Display Id cannot be empty");
        }
        if( svgFileNames == null || svgFileNames.length <= 0 ) {
            throw new IllegalArgumentException("Display must have at least one preview svg defined.");
        }
        this.id = id;
        this.height = height;
        this.width = width;
        // The arrays are kept as passed, not copied.
        this.svgFileNames = svgFileNames;
        this.svgDescriptions = svgDescriptions;
        this.basePath = basePath;
    }
    

    /**
     * Create a MobileDisplay
     * @param displayElement reference to the display tag.
     * @param basePath relative path for the svgs referenced by the display.
     */
    public MobileDisplay(Element displayElement, String basePath) {

    	this.basePath = basePath;
        
    	id = displayElement.getAttributeValue("id");
    	
        if( id == null || id.length() <= 0) {
            throw new IllegalArgumentException("Display Id cannot be empty");
        }

        // A missing or non-numeric width or height makes parseInt throw NumberFormatException.
        width = Integer.parseInt(displayElement.getAttributeValue("width"));
        height = Integer.parseInt(displayElement.getAttributeValue("height"));
        List svgList = displayElement.getChildren("svg");
        
        svgFileNames = new String[svgList.size()];
        svgDescriptions = new String[svgList.size()];
        // The arrays are never null here, so only an empty svg list fails.
        if(svgFileNames == null || svgFileNames.length <= 0) {
            throw new IllegalArgumentException("Display [" + id + "] must have at least one preview svg defined.");
        }        
        
        int i = 0;
        for( Iterator svgIterator = svgList.iterator(); svgIterator.hasNext(); ) {
            Element svgElement = (Element) svgIterator.next();
            // A missing description attribute leaves that slot null.
            svgDescriptions[i] = svgElement.getAttributeValue("description");
            svgFileNames[i] = svgElement.getTextTrim();
            i++;
        }
    }
    
    
    /**
     * Determine if an element that is in a document is mapped to any 
     * component in the SVG
     */
    public boolean isMappedToSVG(String elementKey)
    {
    	// This triggers the lazy load. The search stops at the first SVG that holds the key.
    	ElementSVG[] elementSVGs = getElementSVGs();
        // the element is mapped if it exists in at least one SVG. SVGs that did not load, or all of
        // them without a base path, map nothing.
        boolean found = false;
        for (int i = 0; !found && elementSVGs != null && i < elementSVGs.length; i++) {
            found = elementSVGs[i] != null && elementSVGs[i].getElement(elementKey) != null;
        }
    	
    	return found;
    }
    
    /** get model identifier */
    public String getId() {
        return id;
    }
    
    /** get model height */
    public int getHeight() {
        return height;
    }
    
    /** get model width */
    public int getWidth() {
        return width;
    }
    
    /** get the list of all the SVG filenames for this model */
    public String[] getSvgFileNames() {
        return svgFileNames;
    }

    /**
     * get the list of SVGs for this model.
     * the SVGs are loaded on first use.
     */
    public ElementSVG[] getElementSVGs() {
        // Loading runs again after freeResources, or whenever an earlier load left the array
        // unset.
        if(elementSVGs == null) {
            loadSVGs();
        }
        return elementSVGs;
    }
    
    public void freeResources() {
        elementSVGs = null;
    }
    
    /**
     * Models are equal if they have the same identifier.
     */
    public boolean equals(Object otherModel) {

        // Identity is the id alone, which keeps hashCode consistent with equals.
        return otherModel instanceof MobileDisplay && id.equals( ((MobileDisplay) otherModel).getId());
    }
    
    /**
     * Hash code is defined to make the model unique for one identifier.
     */
    public int hashCode() {
        return id.hashCode();
    }
    
    
    private void loadSVGs() {
        long start = System.currentTimeMillis();
        Debug.println("|\t| Start \tLoader SVG's");
        try {
            ElementSVG currentSVG;
            String path;
            try {
            	
            	// svg file names are relative to the base path
                path = "";
                // With basePath "models/a" and file "x.svg" the reference is "models/a/x.svg"; an
                // empty basePath uses the name alone. A null basePath lands in the catch and
                // returns without creating the array.
                if(basePath.length() > 0)
                	path = path + basePath + "/";
            } catch(Exception e) {
                // if we reach here it means no SVG's are implemented for this theme.
                Debug.println("No SVG's implemented");
                e.printStackTrace(System.err);
                return;
            }
            
            int numberOfSVGs = svgFileNames.length;
            elementSVGs = new ElementSVG[numberOfSVGs];
            
            for(int i = 0 ; i < numberOfSVGs ; i++) {
                // Each file has its own try, so a failing SVG, or a missing description, leaves
                // only its slot null while the rest still load.
                try {
                    currentSVG = SVGManager.loadSVGFile(ThemeEditor.getReferenceAsURL(path + svgFileNames[i]));
                    currentSVG.setName(svgDescriptions[i]);
                    elementSVGs[i] = currentSVG;
                } catch(Exception e) {
                    e.printStackTrace(System.err);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Elapsed milliseconds are divided by 1000.0, so 1534 ms prints as 1.534s.
        Debug.println("|\t| Finish \tLoader SVG's in " + (System.currentTimeMillis() - start)/1000.0 + "s");
        
    }
    
    
    public String toString() {

        StringBuffer str = new StringBuffer(getClass().getName() + "{"); 
        str.append("id: " + id);
        str.append(", height: " + height);
        str.append(", width: " + width);
        // Appending an array prints its type and identity hash, not its contents.
        str.append(", svgFileNames: " + svgFileNames);
        str.append(", svgDescriptions: " + svgDescriptions);
        str.append("}");
        return str.toString();
    }
    
}
