package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeMessage;

/**
 * Interface de escuta de eventos de seleção de mensagens. 
 * Uma mensagem foi selecionada.
 * Interesses: Cada PanelPropertieMessage dá eco a eventos de outros PanelMessageList
 * 
 */
public interface ThemeMessageSelectionListener
{
    /**
     * O método será chamado quando o emissor faz o set do ThemeMessage
     * @param theme
     *        - O Tema atual.
     * @param themeMessage
     *        - A mensagem atual.
     */
    public void selectedThemeMessageChanged(Theme theme, ThemeMessage themeMessage);
}
