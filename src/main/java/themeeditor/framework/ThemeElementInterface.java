package themeeditor.framework;

/**
 * This interface is implemented by all theme elements.
 */
public interface ThemeElementInterface
{
    /**
     * This method allows to add an event listener that will be notified in case of
     * changes in one of the fields belonging to the element.
     *
     * @param t the event listener.
     */
    public void addEventListener(ThemeElementEventListener t);
    
    /**
     * This method allows to remove  event listener that is notified in case of
     * changes in the element.
     *
     * @param t the event listener.
     */    
    public void removeEventListener(ThemeElementEventListener t);
    
    /**
     * Category, domain, key and label describe the element as a whole; multi-field elements also
     * expose them per field.
     */
    public String getCategory();
    
    public String getDomain();
    	
    public String getKey();

    public String getLabel();
}
