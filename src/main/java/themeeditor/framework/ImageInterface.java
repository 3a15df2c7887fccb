package themeeditor.framework;

import java.awt.Dimension;

/**
 * Images are resources with a default images size.
 */
public interface ImageInterface extends SingleFieldInterface, CorrectInterface, SupportedFormatInterface {
	
	public void set(String value);    	
	public String getAsString();
	
	/**
	 * Default size the image resource is expected to have.
	 */
	public Dimension getDimension();	
}
