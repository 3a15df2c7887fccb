package themeeditor.framework.exception;

import java.io.FileNotFoundException;

/**
 *
 * Exception que sera disparada no nivel mais baixo de uma camada
 * so sera capturada nas camadas superiores
 *
 *
 */
public class TEFileNotFoundException extends FileNotFoundException implements ThemeEditorException{

    /**
     * Extra values for the localized message, returned as given by getMessageParams; may be null.
     */
    protected Object[] params;

    public TEFileNotFoundException(String msg, Object[] params){
        super(msg);
        this.params = params;
    }

    /**
     * Reuses the wrapped exception's localized text as this message and chains it as the cause, so
     * its stack trace stays reachable.
     */
    public TEFileNotFoundException(FileNotFoundException e, Object[] params){
        super(e.getLocalizedMessage());
        initCause(e);
        this.params = params;
    }

    public Object[] getMessageParams(){
        return params;
    }
}
