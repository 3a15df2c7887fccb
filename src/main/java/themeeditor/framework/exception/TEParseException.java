package themeeditor.framework.exception;

import java.text.ParseException;

/**
 *
 * Exception que sera disparada no nivel mais baixo de uma camada
 * so sera capturada nas camadas superiores
 *
 *
 */
public class TEParseException extends ParseException implements ThemeEditorException{

    protected Object[] params;

    public TEParseException(String msg, int errorOffset, Object[] params){
        super(msg, errorOffset);
        this.params = params;
    }

    /**
     * Carries over the wrapped exception's error offset together with its text, so callers still
     * see where parsing failed.
     */
    public TEParseException(ParseException e, Object[] params){
        super(e.getLocalizedMessage(), e.getErrorOffset());
        initCause(e);
        this.params = params;
    }

    public Object[] getMessageParams(){
        return params;
    }
}
