package themeeditor.framework;

/**
 * Some resources different than String ones may support
 * one or several formats.
 * This interface gathers the support methods.
 */
public interface SupportedFormatInterface {   
    /**
     * File extensions this resource accepts.
     */
    public String[] getSupportedTypeExtensions();
}
