package themeeditor.framework;

import java.awt.Dimension;

/**
 * VisualInterface deals with property elements that can display
 * a resource such as an image, an animation...
 */
public interface VisualInterface extends SingleFieldInterface, CorrectInterface {

    /**
     * Displayable resources such as images or animations are set and read as strings.
     */
    public void set(String value);
    public String getAsString();
    public Dimension getDimension();
}
