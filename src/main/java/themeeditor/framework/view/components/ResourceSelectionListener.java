package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;

/**
 * Interface de escuta de eventos de seleção do recurso ou mensagem correntemente
 * onde cada visão deve possuir uma referência a esta controladora e escutá-la.
 * 
 * Interesses:
 * - Cada visão envia o evento de seleção de recurso a controladora que então 
 * notifica aos escutadores sobre a mudança
 * 
 */
public interface ResourceSelectionListener
{
    /**
     * Método de alteração do elemento de tema selecionado
     */
    public void selectedResourceChanged(Theme themeFile, ThemeElement resource);
}
