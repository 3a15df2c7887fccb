package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

import org.jdom.Attribute;

import themeeditor.Resource.Resource;
import themeeditor.components.ImagePool;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGComponent;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.resources.Visual;

/**
 * Componente visual para apresentação de um SVG com atualização em tempo real.
 *
 * Este componente apresenta os SVGs a medida que os valores são alterados
 * no tema sendo editado.
 *
 */
public class PanelViewerSVG extends SVGComponent implements ThemeEventListener, ResourceSelectionListener, SVGPreviewSelectionListener
{
/*==============================================================================
 * ATRIBUTOS E CONSTANTES
 *============================================================================*/

    protected Theme theme;
    BorderLayout borderLayout1 = new BorderLayout();

    int selected = -1;
    JComboBox jComboBoxPreview;

    ElementSVG selectedElementSVG;
    ElementSVG[] previewSVGs = null;

    // Thread de animação
    protected AnimationThread animationThread;

/*==============================================================================
 * CONSTRUTORES
 *============================================================================*/

    public PanelViewerSVG(JComboBox jComboBoxPreview) {
        this.jComboBoxPreview = jComboBoxPreview;

        setBackground(java.awt.Color.BLACK);

        try {
            jbInit();

            // Popula o Combo com os valores possíveis
            loadJComboBox();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

/*==============================================================================
 * MÉTODOS DA LOGICA DE CONTROLE
 *============================================================================*/

    public synchronized void loadJComboBox() {
        // The combo is kept narrow, so only the short preview names fit.
        jComboBoxPreview.setPreferredSize(new Dimension(32, 24));

        jComboBoxPreview.removeAllItems();

        if(previewSVGs == null)
            return;

        // Cria a lista dos previews no combo
        for(int i = 0, length = previewSVGs.length; i < length; i++) {
            // Concatenating with "" turns a null name into the text "null". The combo never
            // receives null, and the lookup in the action handler builds the same text.
            String name = "" + previewSVGs[i].getName();
            jComboBoxPreview.addItem(name);
            if(i == 0)
                jComboBoxPreview.setSelectedItem(name);
        }
    }

    /**
     * Runs on every combo action. It clears the highlighted resource, then maps the chosen text
     * back to a preview index by case-insensitive name. The early return on an unchanged index
     * stops the loop that setSkin's own setSelectedIndex call would otherwise start.
     */
    synchronized void jComboBoxPreview_actionPerformed(ActionEvent e) {
        if(getElementSVG() != null)
            getElementSVG().setSelectedResourceId(null);

        String name = (String) jComboBoxPreview.getSelectedItem();

        if(name == null)
            return;

        // A name that matches no preview falls back to the first one.
        int index = 0;

        for(int i = 0, length = previewSVGs.length; i < length; i++) {
            if(("" + previewSVGs[i].getName()).compareToIgnoreCase(name) == 0) {
                index = i;
                break;
            }
        }

        if(selected == index)
            return;

        setSkin(index);

        updateDrawSVG();
    }

    /**
     * Registers this panel once per instance; the controller ignores duplicate registrations.
     */
    void jbInit() throws Exception {
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        jComboBoxPreview.addActionListener(
            new PanelViewerSVG_jComboBoxPreview_actionAdapter(this));
        this.setLayout(borderLayout1);
        SelectionController.getInstance().addResourceSelectionListener(this);
        // adiciona o listener quando a preview é selecionada
        SelectionController.getInstance().addSVGPreviewSelectionListener(this);
    }

    /**
     * Shows preview number index and announces it to the other panels. Any exception, including an
     * index outside previewSVGs, is silently dropped and leaves the panel as it was.
     */
    private void setSkin(int index) {
        try {
            if(previewSVGs != null) {
                selectedElementSVG = previewSVGs[index];
                setElementSVG(selectedElementSVG);

                // selected is set before setSelectedIndex so the combo event that call fires finds
                // the same index and returns at once.
                selected = index;
                jComboBoxPreview.setSelectedIndex(index);

                // The controller ignores a nested setSVGPreview on the same thread, so panels
                // echoing this event cannot bounce it back here.
                SelectionController.getInstance().setSVGPreview(this);

                // One animation thread per panel; a new one starts only when none exists or the
                // last one has ended.
                if(animationThread == null || !animationThread.isAlive()) {
                    animationThread = new AnimationThread(this);
                    animationThread.start();
                }
            }
        }
        catch(Exception e) {}
    }

    /**
     * Order matters: previewSVGs must be filled before the combo and the resource values are loaded, and
     * the values before the first preview is shown. A theme with no previews makes setSkin(0) fail
     * silently, leaving nothing selected.
     */
    public synchronized void linkView(Theme theme) {
        this.theme = theme;

        previewSVGs = theme.getPreviewSvg();

        loadJComboBox();
        loadPreviewSVG();

        theme.addThemeEventListener(this);

        selected = -1;
        setSkin(0);

        updateDrawSVG();
    }

    public synchronized void unlinkView() {
        // previewSVGs is cleared before the combo is emptied, so handlers fired by removeAllItems find no
        // previews and do nothing.
        previewSVGs = null;
        selected = -1;

        jComboBoxPreview.removeAllItems();

        // Stops the redraw loop; the next setSkin starts a new thread.
        if(animationThread != null) {
            animationThread.stopAnimation();
            animationThread = null;
        }
    }

    /**
     * Efetua a apresentação das cores, ícones, imagens e animações que estão
     * na relação de recursos.
     */
    public final synchronized void loadPreviewSVG() {
        // The local previewSVGs shadows the field and holds theme resources, not preview documents.
        // Colours go first, then icons, images and animations. Visual resources use their default
        // URL when marked default, otherwise their file.
        ThemeElement previewSVGs[] = theme.getColorResources();
        int i;
        themeeditor.framework.doc.resources.Color c;

        for(i = 0; i < previewSVGs.length; i++) {
            c = (themeeditor.framework.doc.resources.Color) previewSVGs[i];
            setPreview(c.getKey(), c.getColor());
        }

        previewSVGs = theme.getIconResources();
        Visual to;

        for(i = 0; i < previewSVGs.length; i++) {
            to = (Visual) previewSVGs[i];

            if(to.isDefault())
                setPreview(to.getKey(), to.getDefaultURL());
            else
                setPreview(to.getKey(), to.getFile());
        }

        previewSVGs = theme.getImageResources();

        for(i = 0; i < previewSVGs.length; i++) {
            to = (Visual) previewSVGs[i];

            if(to.isDefault())
                setPreview(to.getKey(), to.getDefaultURL());
            else
                setPreview(to.getKey(), to.getFile());
        }

        previewSVGs = theme.getAnimationResources();

        for(i = 0; i < previewSVGs.length; i++) {
            to = (Visual) previewSVGs[i];

            if(to.isDefault())
                setPreview(to.getKey(), to.getDefaultURL());
            else
                setPreview(to.getKey(), to.getFile());
        }
    }

    /**
     * Retorna o valor da propriedade conforme localizado no arquivo SVG.
     */
    public synchronized String getValue(String key, String property) {
        // Varre os SVGs de preview
        Attribute att;
        // Returns the value from the first preview that has the attribute, or null if none does.
        // previewSVGs must not be null.
        int i, length;

        for(i = 0, length = previewSVGs.length; i < length; i++) {
            // Recupera a propriedade requisitada
            att = previewSVGs[i].getAttribute(key, property);

            // Caso a propriedade existe no SVG corrente, salva referencia.
            if(att != null)
                return att.getValue();
        }

        return null;
    }

    /**
     * Altera o valor da propriedade conforme localizado no arquivo SVG.
     *
     * @param key
     *            - ID do elemento que contêm a propriedade
     * @param property
     *            - Nome da propriedadeque se deseja alterar
     * @param value
     *            - Novo valor
     */
    public synchronized boolean setValue(String key, String property,
                                         String value)
    {
        Attribute att;
        boolean b = false;
        int i, length;

        // Writes to every preview that has the attribute, not just the first. Returns true if at
        // least one was written.
        for(i = 0, length = previewSVGs.length; i < length; i++) {
            att = previewSVGs[i].getAttribute(key, property);

            if(att != null) {
                // Altera o valor
                if(att.getValue().toLowerCase().trim().indexOf("none") < 0) {
                    att.setValue(value);

                    // Ok, houve alguma alteração
                    b = true;
                }
            }
        }

        return b;
    }

/*==============================================================================
 * ESCUTADORES DE EVENTOS
 *============================================================================*/

    public synchronized void selectedResourceChanged(Theme theme,
                                                     ThemeElement resource)
    {
        // Caso exista a chave selecionada nos SVGs de Preview
        // faz com que este SVG se torne o selecionado.
        setVerifyPreviewAll(resource.getKey());

        // Chama o método de seleção de chave para destacar o elemento
        // com a chave selecionada.
        setSelectedResourceId(resource.getKey());

        // Chama o método para redesenhar a imagem
        updateDrawSVG();
    }

    /**
     * Does nothing until a preview document is shown. The controller ignores this call while it is
     * already firing a selection on this thread, which ends the loop with selectedResourceChanged.
     */
    public synchronized void setSelectedResourceId(String id) {
        if(getElementSVG() != null) {
            super.setSelectedResourceId(id);
            SelectionController.getInstance().setSelectedResource(theme, id);
        }
    }

    public synchronized void themeClosed(Theme theme) {}

    /**
     * Only Visual and Color resources change the preview; other element types are ignored.
     */
    public synchronized void themeElementValueChanged(Theme theme,
                                                      ThemeElement resource)
    {
        try {
            // Atualiza o SVG de acordo a alteração de valor de ThemeElement
            if(resource instanceof Visual) {
                if(((Visual) resource).isDefault())
                    setPreviewUpdate(resource.getKey(),
                                     ((Visual) resource).getDefaultURL());
                else
                    setPreviewUpdate(resource.getKey(),
                                     ((Visual) resource).getFile());
            }
            else if(resource instanceof themeeditor.framework.doc.resources.Color) {
                setPreviewUpdate(resource.getKey(),
                                 ((themeeditor.framework.doc.resources.Color) resource).getColor());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void themeReady(Theme theme) {}

    public synchronized void themeSaved(Theme theme) {}

    public void selectedSVGPreviewChanged(SVGComponent component,
                                          String svgPreviewKey[]) {
        // Cada cliente comparará o componente passado com o elemento
        // atualmente selecionado (vindo da controladora)
        // Se forem diferentes, devem estabelecer a preview com base no
        // evento recebido.
        if(previewSVGs == null)
            return;

        // The panel also receives its own announcement. The name check below makes that a no-op.
        String name = component.getElementSVG().getName();

        if(name.equals(previewSVGs[selected].getName()))
            return;

        // Names are compared case-sensitively here, unlike in the combo handler. A name found in
        // no preview leaves this panel unchanged.
        for(int i = 0; i < previewSVGs.length; i++) {
            if(name.equals(previewSVGs[i].getName())) {
                setSkin(i);
                updateDrawSVG();
                break;
            }
        }
    }

/*==============================================================================
 * MÉTODOS AUXILIARES DE PREVIEW
 *============================================================================*/

    private boolean verifyPreviewId(ElementSVG prev, String chave) {
        if(prev.getElement(chave) == null)
            return false;
        return true;
    }

    /**
     * True when any preview contains an element with this id, checking the current one first.
     * Always false while no preview is selected.
     */
    private boolean isPreviewAll(String chave) {
        // Verifica se é válida
        if(chave == null)
            return false;

        int i, length;

        // Caso não seja do preview que já está sendo utilizado
        if(selected >= 0 && selected < previewSVGs.length) {
            if(verifyPreviewId(previewSVGs[selected], chave))
                return true;

            for(i = 0, length = previewSVGs.length; i < length; i++) {
                // Verifica se a chave existe em algum dos SVGs de Preview
                if(verifyPreviewId(previewSVGs[i], chave)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Switches to the first preview holding the id, unless the current one already holds it. Does
     * nothing for a null id or while no preview is selected.
     */
    private synchronized void setVerifyPreviewAll(String chave) {
        // Verifica se é válida
        if(chave == null)
            return;

        int i, length;

        // Caso não seja do preview que já está sendo utilizado
        if(selected >= 0 && selected < previewSVGs.length) {
            if(verifyPreviewId(previewSVGs[selected], chave))
                return;

            for(i = 0, length = previewSVGs.length; i < length; i++) {
                // Verifica se a chave existe em algum dos SVGs de Preview
                if(verifyPreviewId(previewSVGs[i], chave)) {
                    setSkin(i);
                    return;
                }
            }
        }
    }

    /**
     * Método de redesenho.
     * Caso necessário, recarrega o documento, para definir o uso do preview
     * de acordo ao ID passado e efetua o de redesenho.
     * @param id - ID referência utilizado para "validar" se determinado preview
     * possui.  Garantindo assim que a preview selecionada está correta
     * @param source - Origem da imagem ou cor que será aplicada
     */
    public synchronized boolean setPreviewUpdate(String id, Object source) {
        // Verifica se exite interesse de atualização nos vários previews
        this.setVerifyPreviewAll(id);

        // Independente se existe ou não
        // A preview será atribuida em tempo de execução!

        // Altera a preview
        boolean b = setPreview(id, source);

        // Força o redesenho, visando redesenhar a imagem
        this.updateDrawSVG();

        return b;
    }

    /**
     * Source must be a java.awt.Color, File or URL. Any other type, or a failure while applying
     * it, gives false.
     */
    private synchronized boolean setPreview(String id, Object source) {
        boolean b = false;

        try {
            if(source instanceof Color)
                b = setPreviewColor(id, (Color) source);

            else if(source instanceof File)
                b = setPreviewFile(id, (File) source);

            else if(source instanceof URL)
                b = setPreviewURL(id, (URL) source);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    private boolean setPreviewColor(String id, Color source) {
        boolean b = false;
        Color c = source;
        // Builds the CSS colour form, e.g. red 255, green 128, blue 0 gives "rgb(255,128,0)".
        String color = new StringBuffer().append("rgb(").
            append(c.getRed()).append(",").append(c.getGreen()).append(",").
            append(c.getBlue()).append(")").toString();

        // Altera a key style
        setValue(id, "style", (new StringBuffer()).append("opacity: ").
                 append((float) (c.getAlpha() / 100.0)).toString());

        // Altera o fill e o stroke para o valor da cor escolhida
        // OBS: retorna TRUE somente se algum 'fill' foi alterado
        // e nenhum 'stroke' foi alterado.
        b = setValue(id, "fill", color) & !setValue(id, "stroke", color);

        return b;
    }

    /**
     * A file that no longer exists is shown as Resource.black instead.
     */
    private boolean setPreviewFile(String id, File file) {
        boolean b = false;

        try {
            if(file.exists())
                b = this.setPreviewURL(id, file.toURL());
            else
                b = this.setPreviewURL(id, Resource.black);
        }
        catch(Exception e) {}

        return b;
    }

    /**
     * Returns true even when no preview had an href on this id.
     */
    private boolean setPreviewURL(String id, URL url) {
        boolean b = false;

        try {
            // The old image is released from ImagePool before its href is replaced. A missing or
            // malformed old href is ignored.
            try {
                // Tenta descartar a imagem antiga (caso exista)
                ImagePool.dispose(new URL(this.getValue(id, "href")));
            }
            catch(Exception e) {}

            // Altera para a imagem referenciada pela URL
            setValue(id, "href", url.toString());

            b = true;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return b;
    }

/*==============================================================================
 * CLASSE INTERNA PARA ANIMAR TODAS AS IMAGENS SELECIONADAS
 *============================================================================*/

    protected static class AnimationThread extends Thread
    {
        /**
         * Redraws the panel every 200 ms until stopAnimation is called.
         */
        private PanelViewerSVG panel;
        private boolean mustStop = false;

        protected AnimationThread(PanelViewerSVG panel) {
            this.panel = panel;
        }

        public void run() {
            try {
                while(!mustStop) {
                    Thread.sleep(200);

                    try {
                        // A failed redraw is dropped so one error does not end the loop.
                        panel.updateDrawSVG();
                    }
                    catch(Exception e) {}
                }
            }
            catch(InterruptedException e) {}
        }

        /**
         * The interrupt wakes a sleeping thread at once instead of waiting out the 200 ms.
         */
        public void stopAnimation() {
            mustStop = true;
            this.interrupt();
        }
    }
}
