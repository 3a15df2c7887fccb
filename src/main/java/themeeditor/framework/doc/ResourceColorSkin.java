package themeeditor.framework.doc;

/**
 * Implements structure for accessing color skin info
 * 
 *
 */

public class ResourceColorSkin {

	/**
	 * key holds the colour and value holds the image name. Both fields are public and mutable.
	 */
	public String key;
	public String value;
	
	/**
	 * Simple colour to image mapping
	 * @param colour
	 * @param imageName
	 */
	public ResourceColorSkin(String colour,
			String imageName) {
		this.key = colour;
		this.value = imageName;
	}
}
