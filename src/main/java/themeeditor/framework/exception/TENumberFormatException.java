package themeeditor.framework.exception;

/**
 *
 * Exception que sera disparada no nivel mais baixo de uma camada
 * so sera capturada nas camadas superiores
 *
 *
 */
public class TENumberFormatException extends NumberFormatException implements ThemeEditorException{

    protected Object[] params;

    public TENumberFormatException(String msg, Object[] params){
        super(msg);
        this.params = params;
    }

    /**
     * Takes the wrapped exception's localized text as the message and chains it as the cause;
     * params are kept as given.
     */
    public TENumberFormatException(NumberFormatException e, Object[] params){
        super(e.getLocalizedMessage());
        initCause(e);
        this.params = params;
    }

    public Object[] getMessageParams(){
        return params;
    }
}
