package themeeditor.framework.view.components;

import themeeditor.components.svg.SVGComponent;

/**
 * Interface de escuta de eventos de seleção de SVG Preview. 
 * 
 * Uma SVG Preview foi selecionada.
 * 
 * Interesses:
 * - Cada PanelViewerSVG dá eco a eventos de outros PanelViewerSVG, 
 * atualizando-se de acordo a alteração de previews solicitada 
 * 
 */
public interface SVGPreviewSelectionListener
{
    /**
     * O método será chamado quando o emissor faz o set do SVGComponent
     * @param component
     *        - O componente SVGComponent atual.
     * @param svgPreviewKey
     *        - Uma lista de chaves contêndo as chaves das propriedades que 
     *              poderão ser alteradas.
     */
    public void selectedSVGPreviewChanged(SVGComponent component, String svgPreviewKey[]);
}
