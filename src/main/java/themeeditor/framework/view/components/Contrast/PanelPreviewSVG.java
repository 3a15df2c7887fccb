/*
 * Shows one SVG drawing of a theme as a framed preview, with a label under it that counts the
 * contrast conflicts found between elements of that drawing. The constructor builds the layout,
 * then scans the theme's current non-ignored messages and registers for theme, message, locale and
 * selection events. The message callbacks keep msgKeys up to date, and currentLocaleChanged
 * redraws the title and conflict label from it. Clicks and controller callbacks switch the outer
 * frame highlight and the inner border highlight. freeResources must be the last call, since it
 * nulls svgComponent, which almost every other method dereferences.
 */
package themeeditor.framework.view.components.Contrast;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGComponent;
import themeeditor.components.svg.SVGManager;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.ThemeMessageListener;
import themeeditor.framework.doc.contrastcheck.NonConformant;
import themeeditor.framework.doc.resources.Visual;
import themeeditor.framework.view.components.SVGPreviewSelectionListener;
import themeeditor.framework.view.components.SelectionController;
import themeeditor.framework.view.components.ThemeMessageSelectionListener;

public class PanelPreviewSVG extends JFramedPanel implements MouseListener,
    ThemeEventListener, ThemeMessageListener, LocalizationEventListener,
    SVGPreviewSelectionListener, ThemeMessageSelectionListener {

    /**
     * Message keys of NonConformant messages whose two elements both occur in this drawing, each
     * held once; its size is the count shown in lConflicts.
     */
    List            msgKeys = new ArrayList();
    ElementSVG      elementSVG;
    JLabel          lConflicts = new JLabel();
    JPanel          containerPanel = new JTransparentPanel();
    SVGComponent    svgComponent = new SVGComponent(false);

    Theme           theme;

    Border          selectedBorder;
    Border          unselectedBorder;
    Border          panelSVGBorder;
    /**
     * When false, setInnerSelection always applies the unselected border, whatever it is asked
     * for.
     */
    boolean         enabled = true;

    public PanelPreviewSVG(final Theme theme, final ElementSVG elementSVG, final int maxSize) {

        // The selected line border and the empty border are both 6 pixels thick, so toggling
        // between them never changes containerPanel's size.
        selectedBorder = BorderFactory.createLineBorder(getBackground().darker().darker(), 6);
        unselectedBorder = BorderFactory.createEmptyBorder(6, 6, 6, 6);
        panelSVGBorder = BorderFactory.createEtchedBorder();

        try {
            this.theme = theme;
            this.elementSVG = elementSVG;
            // jbInit must run before the message scan, because addMessageKey looks elements up
            // through svgComponent's drawing, which jbInit sets.
            jbInit(maxSize);
            theme.addThemeEventListener(this);
            final Iterator itr = theme.getErrorManager().getMessages().iterator();
            while (itr.hasNext()) {
                final ThemeMessage msg = (ThemeMessage) itr.next();
                if (msg.isIgnored() == false) {
                    addMessageKey(msg);
                }
            }
            // jbInit already set the label while msgKeys was still empty; this call shows the
            // count found by the scan.
            currentLocaleChanged();
            theme.getErrorManager().addThemeErrorListener(this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    protected synchronized void jbInit(final int maxSize) throws Exception {

        setLayout(new BorderLayout());
        lConflicts.setFont(lConflicts.getFont().deriveFont(Font.BOLD, 11));
        lConflicts.setHorizontalAlignment(SwingConstants.CENTER);
        containerPanel.setBorder(unselectedBorder);
        containerPanel.setLayout(new BorderLayout());
        containerPanel.add(svgComponent, BorderLayout.CENTER);
        svgComponent.setBorder(panelSVGBorder);
        svgComponent.setSelectedResourceId(null);
        // A failure while loading or scaling the drawing is swallowed, and the sizes below use
        // whatever preferred size svgComponent has.
        try {
            svgComponent.setElementSVG(elementSVG);
            svgComponent.setPreferredSize(elementSVG.getSize());
            svgComponent.setMaxSize(maxSize);
            svgComponent.transformToMaxSize();
        } catch (final Exception e) {
        }
        // The 6-pixel border on each side adds 2 * 6, plus a small margin, so a 200x150 drawing
        // gives a 214x163 container.
        final Dimension dSVG = svgComponent.getPreferredSize();
        final Dimension dim = new Dimension(
            dSVG.width + 2 * 6 + 2, dSVG.height + 2 * 6 + 1);
        containerPanel.setPreferredSize(dim);
        containerPanel.setMaximumSize(dim);
        containerPanel.setMinimumSize(dim);
        add(containerPanel, BorderLayout.NORTH);
        add(lConflicts, BorderLayout.CENTER);
        addMouseListener(this);
        svgComponent.addMouseListener(this);
        Localization.addEventListener(this);
        SelectionController.getInstance().addSVGPreviewSelectionListener(this);
        SelectionController.getInstance().addThemeMessageSelectionListener(this);

        updateDrawSVG();

        currentLocaleChanged();
        // The frame adds the title bar, the conflict label and a few pixels for the frame edge;
        // the same size is set as the minimum, maximum and preferred size, so layouts cannot
        // stretch or shrink the preview.
        final Dimension frameDimension = new Dimension(dim.width + 2, dim.height + getFrameTitleHeight() + 1 + lConflicts.getPreferredSize().height);
        setMaximumSize(frameDimension);
        setMinimumSize(frameDimension);
        setPreferredSize(frameDimension);
        setSize(frameDimension);
    }

    @Override
    public synchronized void currentLocaleChanged() {

        setFrameTitle(Localization.get(elementSVG.getName()));

        if (msgKeys.size() == 0) {
            lConflicts.setForeground(getForeground());
            lConflicts.setText(Localization.get("conflicts_ok"));
            lConflicts.setBackground(getBackground());
            lConflicts.setOpaque(false);
        } else {
            lConflicts.setBackground(getBackground().darker());
            lConflicts.setForeground(Color.YELLOW.brighter());
            lConflicts.setOpaque(true);
            lConflicts.setText(Localization.get("conflicts_nok", new Object[]{new Integer(msgKeys.size())}));
        }
        validate();
    }

    public void reset() {
        setInnerSelection(false);
        updateDrawSVG();
    }

    /**
     * Returns null instead of throwing when the drawing cannot be reached, for example after
     * freeResources.
     */
    public Dimension getSizeSVG() {
        try {
            return svgComponent.getElementSVG().getSize();
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and their own changes alter
     * the count.
     */
    public List getMsgKeys() {
        return msgKeys;
    }

    /**
     * The indicator flag is static state on SVGManager; it is turned off only for this redraw and
     * then restored, and the lock on the class keeps other code that locks it from changing the
     * flag during the save and restore.
     */
    public void updateDrawSVG() {
        synchronized (SVGManager.class) {
            final boolean indicatorEnabled = SVGManager.isEnableIndicator();
            SVGManager.setEnableIndicator(false);
            svgComponent.updateDrawSVGNow();
            SVGManager.setEnableIndicator(indicatorEnabled);
        }
    }

    public void setEnabledInnerSelection(final boolean b) {
        enabled = b;
    }

    public void setInnerSelection(final boolean b) {
        if (enabled) {
            if (b) {
                containerPanel.setBorder(selectedBorder);
            } else {
                containerPanel.setBorder(unselectedBorder);
            }
        } else {
            containerPanel.setBorder(unselectedBorder);
        }
    }

    /**
     * Detaches the listeners added during construction and releases the SVG. The panel cannot be
     * used afterwards because svgComponent becomes null.
     */
    public void freeResources() {
        theme.removeThemeEventListener(this);
        if (theme.getErrorManager() != null) {
            theme.getErrorManager().removeThemeErrorListener(this);
        }
        svgComponent.removeMouseListener(this);

        Localization.removeEventListener(this);
        SelectionController.getInstance().removeSVGPreviewSelectionListener(this);
        SelectionController.getInstance().removeThemeMessageSelectionListener(this);
        svgComponent.getElementSVG().freeResources();
        elementSVG.freeResources();
        elementSVG = null;
        svgComponent.setElementSVG(null);
        svgComponent = null;
    }

    /**
     * Only selection registers this preview's svgComponent with SelectionController; deselecting
     * just lightens the frame.
     */
    public void setFrameSelected(final boolean b) {
        setActive(b);
        if (b) {
            setDarker(true);
            SelectionController.getInstance().setSVGPreview(svgComponent);
        } else {
            setDarker(false);

        }
        repaint();
    }

    public void themeClosed(final Theme th) {
    }

    public void themeElementValueChanged(final Theme th, final ThemeElement e) {
        // Color is fully qualified because the name Color already refers to java.awt.Color; edits
        // to other element types, or to keys absent from the drawing, cause no redraw.
        if ((e instanceof Visual) || (e instanceof themeeditor.framework.doc.resources.Color)) {
            final String key = e.getKey();
            if (svgComponent.getElementSVG().getElement(key) != null) {
                updateDrawSVG();
            }
        }
    }

    public void themeReady(final Theme th) {
    }

    public void themeSaved(final Theme th) {
    }

    /**
     * Returns true only when the key was newly added; other message types, messages touching an
     * element outside the drawing, and duplicates leave msgKeys unchanged.
     */
    private boolean addMessageKey(final ThemeMessage msg) {
        boolean contain = false;
        if (msg instanceof NonConformant) {
            final String key1 = msg.getElement().getKey();
            final String key2 = msg.getOffendedElement().getKey();
            if ((svgComponent.getElementSVG().getElement(key1) != null) && (svgComponent.getElementSVG().getElement(key2) != null)) {
                if (msgKeys.contains(msg.getMessageKey()) == false) {
                    msgKeys.add(msg.getMessageKey());
                    contain = true;
                }
            }
        }
        return contain;
    }

    public synchronized void themeIgnoredMessageAdded(final Theme th, final ThemeMessage msg) {
    }

    public synchronized void themeIgnoredMessageRemoved(final Theme th, final ThemeMessage msg) {
    }

    public synchronized void themeMessageAdded(final Theme th, final ThemeMessage msg) {
        addMessageKey(msg);
        currentLocaleChanged();
    }

    public synchronized void themeMessageRemoved(final Theme th, final ThemeMessage msg) {
        // Removes by message key without checking whether the key was ever added; removing an
        // absent key leaves the list unchanged.
        msgKeys.remove(msg.getMessageKey());
        currentLocaleChanged();
    }

    public synchronized void selectedSVGPreviewChanged(final SVGComponent panelSVG, final String[] keys) {
        // Matches by drawing name, so every preview whose drawing shares the chosen one's name is
        // selected; the keys argument is not used.
        setFrameSelected(panelSVG.getElementSVG().getName().equals(svgComponent.getElementSVG().getName()));
    }

    public synchronized void selectedThemeMessageChanged(final Theme th, final ThemeMessage msg) {
        String key1 = null;
        String key2 = null;
        // A message without an offended element leaves key2 null, and one without an element
        // leaves both keys null.
        try {
            key1 = msg.getElement().getKey();
            key2 = msg.getOffendedElement().getKey();
        } catch (final NullPointerException e) {
        }
        // Clears first so that a message unrelated to this drawing removes any earlier highlight.
        setInnerSelection(false);
        if ((key1 != null)
            && (svgComponent.getElementSVG().getElement(key1) != null)) {
            // With only key1 known, the preview is highlighted if that one element is in the
            // drawing; with both keys, both must be present.
            if ((key2 == null)
                || (svgComponent.getElementSVG().getElement(key2) != null)) {
                setInnerSelection(true);
            }
        }
    }

    public synchronized void mouseClicked(final MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            // A left double-click delivers a click count of 1 and then 2, so the frame is selected
            // before the non-conformant request is sent.
            switch (e.getClickCount()) {
                case 1:
                    setFrameSelected(true);
                    break;

                case 2:
                    //Lanzar Evento para mostrar mensajes No Conformantes.
                    SelectionController.getInstance().showNonConformantByPreview();
                    break;

                default:
                    break;
            }
        } else if (e.getButton() == MouseEvent.BUTTON3) {
        }
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
    }

    public void mousePressed(final MouseEvent e) {
    }

    public void mouseReleased(final MouseEvent e) {
    }
}
