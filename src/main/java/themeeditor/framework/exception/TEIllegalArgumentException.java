package themeeditor.framework.exception;

/**
 *
 * Exception que sera disparada no nivel mais baixo de uma camada
 * so sera capturada nas camadas superiores
 *
 *
 */
public class TEIllegalArgumentException extends IllegalArgumentException implements ThemeEditorException{

    protected Object[] params;

    public TEIllegalArgumentException(String msg, Object[] params){
        super(msg);
        this.params = params;
    }

    /**
     * Reuses the wrapped exception's localized text as this message and chains it as the cause, so
     * its stack trace stays reachable.
     */
    public TEIllegalArgumentException(IllegalArgumentException e, Object[] params){
        super(e.getLocalizedMessage());
        initCause(e);
        this.params = params;
    }

    public Object[] getMessageParams(){
        return params;
    }
}
