package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;

/**
 * Interface de escuta dos eventos de alteração de tema.
 *
 * Interesses:
 * - Responder a eventos de alteração de temas.
 */
public interface ThemeLinkInterface
{
/*==============================================================================
 * MÉTODOS PÚBLICOS INSTANCIADOS
 *============================================================================*/

    /**
     * Método de vinculação de visão representada por uma frame ao tema onde ela 
     * atua.
     * @param theme - Tema associado à visão.
     */
    public void linkView(Theme theme);

    /**
     * Método de desvinculação.
     */
    public void unlinkView();

}
