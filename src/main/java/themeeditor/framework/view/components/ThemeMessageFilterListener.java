package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;

/**
 * Interface de escuta de eventos de seleção de chave de mensagens.
 * Uma chave de mensagens é utilizada como filtro.
 * Ex: Ao selecionar uma opção da árvore, deve-se filtrar os botões por esta opção
 * Interesses: Cada PanelMessageList deve ouvir as mudanças pois na teoria só devem estar
 * vísiveis aquelas mensagens que possuem a sua chave. 
 * 
 */
public interface ThemeMessageFilterListener
{
    /**
     * O método será chamado quando o emissor faz o set de um filtro de mensagem
     * @param theme
     *        - O Tema atual.
     * @param themeMessageFilterKey
     *        - Um vetor contendo a chave do item a ser filtrado
     */
    public void themeMessageKeyFilterChanged(Theme theme, String[] themeMessageFilterKey);
}
