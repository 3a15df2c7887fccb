package themeeditor.framework.exception;

import java.io.IOException;

/**
 *
 * Exception que sera disparada no nivel mais baixo de uma camada
 * so sera capturada nas camadas superiores
 *
 *
 */
public class TEIOException extends IOException implements ThemeEditorException{

    protected Object[] params;

    public TEIOException(String msg, Object[] params){
        super(msg);
        this.params = params;
    }

    /**
     * Takes the wrapped exception's localized text as the message and chains it as the cause;
     * params are kept as given.
     */
    public TEIOException(IOException e, Object[] params){
        super(e.getLocalizedMessage());
        initCause(e);
        this.params = params;
    }

    public Object[] getMessageParams(){
        return params;
    }
}
