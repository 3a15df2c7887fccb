package themeeditor.framework;

/**
 * This interface is implemented by those theme elements having many fields (string
 * or booleans for instance).
 *
 */
public interface MultipleFieldInterface extends ThemeElementInterface
{

    /**
     * The field index of the first element in the field.
     *
     * @return integer index
     */
    public int FIRST();
    
    /**
     * The field index of the last element in the field.
     *
     * @return integer index
     */
    public int LAST();
    
    /**
     * The number of fields.
     *
     * @return integer value
     */    
    public int SIZE();

    /**
     * The label of the field at the specified index.
     *
     * @param fieldIndex index of the field
     * @return a String
     */    
    public String getLabel(int fieldIndex);
    
    /**
     * The xml key associated with the field at the specified index.
     *
     * @param fieldIndex index of the field
     * @return a String
     */    
    public String getKey(int fieldIndex);

    /**
     * Per-field counterpart of getCategory() from ThemeElementInterface; fieldIndex is expected
     * between FIRST() and LAST().
     */
    public String getCategory(int fieldIndex);
    
    /**
     * Per-field counterpart of getDomain() from ThemeElementInterface; fieldIndex follows the same
     * range as getKey.
     */
    public String getDomain(int fieldIndex);
    
    /**
     * Indicates whether the field at the specified index is mandatory.
     *
     * @param fieldIndex index of the field
     * @return true or false
     */      
    public boolean isMandatory(int fieldIndex);

    /**
     * Indicates whether the field at the specified index is equal to its default value.
     *
     * @param fieldIndex index of the field
     * @return true or false
     */    
    public boolean isDefault(int fieldIndex);
    
    /**
     * Indicates whether the field at the specified index is writable.
     *
     * @param fieldIndex index of the field
     * @return true or false
     */    
    public boolean isEditable(int fieldIndex);
                       
    /**
     * resets the field at the specified index.
     *
     * @param fieldIndex index of the field
     */    
    public void reset(int fieldIndex);
   /**
     * clears the field at the specified index.
     *
     * @param fieldIndex index of the field
     */    
    public void clear(int fieldIndex);
    
}
