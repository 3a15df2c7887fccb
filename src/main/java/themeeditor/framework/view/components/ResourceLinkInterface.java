package themeeditor.framework.view.components;

import themeeditor.framework.doc.FormatElement;

/**
 * Interface de vinculação de visões a recursos de tema.
 */
public interface ResourceLinkInterface
{
/*==============================================================================
 * MÉTODOS PÚBLICOS INSTANCIADOS
 *============================================================================*/

    /**
     * Método de vinculação de visão ao recurso onde ela deve atuar.
     * @param resource - Recurso de tema associado à visão.
     */
    public void linkView(FormatElement[] resource);

    /**
     * Método de desvinculação.
     */
    public void unlinkView();

}
