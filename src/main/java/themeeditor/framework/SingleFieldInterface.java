package themeeditor.framework;

/**
 * This interface is implemented by single field theme elements. 
 */
public interface SingleFieldInterface extends ThemeElementInterface {
        
    /**
     * The value is false if the field contains something.
     *
     * @return True if the field is empty
     */    
    public boolean isEmpty();
    
    /**
     * Indicates whether the field is mandatory.
     *
     * @return True if the field is mandatory, false otherwise
     */    
    public boolean isMandatory();
    
    /**
     * Indicates whether the value is the default one.
     *
     * @return True if the value matches the default one, false otherwise.
     */    
    public boolean isDefault();
    
    /**
     * Resets the field.
     */    
    public void reset();
    
    /**
     * Clears the field.
     */    
    public void clear();
}
