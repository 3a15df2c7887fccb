package themeeditor.framework.exception;

/**
 * Interface que extende qualquer exception para ser identificada como uma 
 * exception do ThemeEditor. A partir desta identificação, a
 * mensagem a ser exibida deve ser obtida a partir dos parâmetros fornecidos
 * via método getMessageParams() e pode utilizar dados fornecidos pela chamada
 * do método getMessage()
 *
 *
 */
public interface ThemeEditorException {

    /**
     * Informa os parâmetros a serem enviado para exibição via mensagem
     * com localization
     *
     * @return Lista de parâmetros a serem utilizados na mensagem
     */
    public Object[] getMessageParams();

    /**
     * These repeat Throwable's methods so code holding only this interface can read the cause and
     * messages without casting.
     */
    public Throwable getCause();

    public String getLocalizedMessage();

    public String getMessage();

}
