package themeeditor.framework.view.components;

import themeeditor.framework.SummaryInterface;

/**
 * Interface de escuta dos eventos de carga de resumo.
 *
 * Interesses:
 * - Responder ao evento de carga básica (resumo) dos recursos sumarizados na
 * edição.
 */
public interface SummaryLinkInterface
{
/*==============================================================================
 * MÉTODOS PÚBLICOS INSTANCIADOS
 *============================================================================*/

    /**
     * Método de vinculação de visão representado pela panel.
     * @param summary - Sumário de recurso de tema associado à visão.
     */
    public void linkView(SummaryInterface summary);

    /**
     * Método de desvinculação.
     */
    public void unlinkView();

}
