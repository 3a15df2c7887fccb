package themeeditor.framework;

import java.awt.Dimension;

/**
 * Animations are resources with a default animations size.
 */
public interface AnimationInterface extends SingleFieldInterface, CorrectInterface, SupportedFormatInterface {
	
	public void set(String value);    	
	public String getAsString();
	
	/**
	 * Default size the animation resource is expected to have.
	 */
	public Dimension getDimension();	
}
