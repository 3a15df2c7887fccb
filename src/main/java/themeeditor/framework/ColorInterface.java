package themeeditor.framework;

import java.awt.Color;

/**
 * Color elements also carry a status.
 */

public interface ColorInterface extends SingleFieldInterface, CorrectInterface,
                                        StatusInterface
{
	/**
	 * Color elements take and return java.awt.Color rather than strings.
	 */
	public void set(Color color);    	
	public Color getColor();	
}
