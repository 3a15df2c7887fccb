/*
 * Builds the single editor view for one theme: a west column with the theme title, an SVG preview
 * with a preview chooser and an indicator checkbox, and the resource configurator in the center.
 * linkView binds the preview and the configurator, sizes the preview, and then sizes the west
 * column from the configurator's selection-frame size. The class keeps the title label in sync
 * through theme events. A preview selection rebuilds a right-click popup of the theme elements
 * under it, and choosing a popup item routes that element to SelectionController. Resizing the
 * panel recomputes the west column width.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Element;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.SVGComponent;
import themeeditor.components.svg.SVGEvent;
import themeeditor.components.svg.SVGManager;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JLighterPanel;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.util.Debug;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.resources.SummaryField;

public class PanelThemeEditor extends JLighterPanel
	implements ControlInterface, ThemeLinkInterface, SVGEvent, LocalizationEventListener, SVGPreviewSelectionListener, ThemeEventListener, ComponentListener {
	
	/**
	 * PanelViewerSVG is built with this combo; its items are shown through the renderer below as
	 * Localization keys.
	 */
	JComboBox jComboBoxPreview = new JComboBox();
	JPanel westSidePanel = new JTransparentPanel();
	PanelViewerSVG panelViewer = new PanelViewerSVG(jComboBoxPreview);
	JLabel themeTitle = new JLabel(" ");
	PanelThemeConfigurator panelThemeConfigurator = new PanelThemeConfigurator();
	JPanel jPanelPreviewerInternal = new JTransparentPanel();
	JFramedPanel jPanelPreviewer = new JFramedPanel();
	/**
	 * Rebuilt on every preview selection change by uptadeListPopup, and shown by a non-left click
	 * on the preview.
	 */
	JPopupMenu jpm = new JPopupMenu("List");
	JCheckBox jCheckBoxShowIndicator = new JCheckBox("Show Indicator");
	JPanel themePreviewControls = new JTransparentPanel(new BorderLayout());
	/**
	 * One adapter is shared by every popup item and calls back into actionPopupMenu.
	 */
	PanelThemeEditor_jMenuItemSFI_actionAdapter actionPopupMenu = new PanelThemeEditor_jMenuItemSFI_actionAdapter(this);
	/**
	 * Set lazily by getPanelThemeEditor, and also by the constructor once jbInit has finished
	 * without error.
	 */
	private static PanelThemeEditor panelThemeEditor;
	static final Dimension PREVIEWLISTSIZE = new Dimension(50, -1);
	
	/**
	 * Creates the instance on first call and returns the same object afterwards.
	 */
	public static PanelThemeEditor getPanelThemeEditor() {
		if(panelThemeEditor == null)
			panelThemeEditor = new PanelThemeEditor();
		return panelThemeEditor;
	}
	
	/**
	 * Trying to create only one 'global' instance of this
	 */
	private PanelThemeEditor() {
		try {
			jbInit();
			panelThemeEditor = this;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Null until linkView and again after unlinkView; currentLocaleChanged and the popup builder
	 * read it.
	 */
	protected Theme theme;
	
	void jbInit() throws Exception {
		setLayout(new BorderLayout());
		panelViewer.setBorder(BorderFactory.createLineBorder(Color.black));
		panelViewer.addMouseListener(new PanelThemeEditor_panelViewer_mouseAdapter(this));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel tempPanel = new JTransparentPanel();
		tempPanel.setLayout(new BorderLayout());
		tempPanel.setBorder(BorderFactory.createEmptyBorder());
		tempPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
		jComboBoxPreview.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
		jComboBoxPreview.setEditable(false);
		// A single label is reused for every cell. The value's text is used as a Localization key,
		// and any exception, such as a null value, shows "<error>" instead.
		jComboBoxPreview.setRenderer(new ListCellRenderer() {
			JLabel lab = new JLabel();
			{
				lab.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
			}
			public synchronized Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus)  {
				try {
					lab.setOpaque(true);
					// Index -1 is the closed combo's own display, so selection colours are used
					// only inside the open list.
					if(isSelected && index >= 0) {
						lab.setBackground(list.getSelectionBackground());
						lab.setForeground(list.getSelectionForeground());
					} else {
						lab.setBackground(list.getBackground());
						lab.setForeground(list.getForeground());
					}
					lab.setText(Localization.get(value.toString()));
				} catch(Exception e) {
					lab.setText("<error>");
				}
				return lab;
			}
		});
		jCheckBoxShowIndicator.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
		jCheckBoxShowIndicator.setPreferredSize(new Dimension(Integer.MAX_VALUE, 24));
		tempPanel.add(jComboBoxPreview, BorderLayout.NORTH);
		tempPanel.add(jCheckBoxShowIndicator, BorderLayout.SOUTH);
		tempPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		jCheckBoxShowIndicator.setOpaque(false);
		jCheckBoxShowIndicator.setSelected(true);
		// Each toggle sets the global SVGManager indicator flag and redraws the preview so the
		// change shows at once.
		jCheckBoxShowIndicator.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				SVGManager.setEnableIndicator(jCheckBoxShowIndicator.isSelected());
				panelViewer.updateDrawSVG();
			}
		});
		jPanelPreviewerInternal.setLayout(
			new BoxLayout(jPanelPreviewerInternal, BoxLayout.PAGE_AXIS));
		jPanelPreviewerInternal.setDoubleBuffered(false);
		jPanelPreviewerInternal.add(Box.createVerticalStrut(8));
		jPanelPreviewerInternal.add(panelViewer);
		jPanelPreviewerInternal.add(Box.createVerticalStrut(5));
		jPanelPreviewerInternal.add(tempPanel);
		jPanelPreviewerInternal.add(Box.createGlue());
		
		jPanelPreviewer.setLayout(new BorderLayout());
		jPanelPreviewer.add(jPanelPreviewerInternal, BorderLayout.CENTER);
		jPanelPreviewer.add(Box.createGlue(), BorderLayout.SOUTH);
		setLayout(new BorderLayout());
		add(westSidePanel, BorderLayout.WEST);
		add(panelThemeConfigurator, BorderLayout.CENTER);
		themeTitle.setFont(themeTitle.getFont().deriveFont(Font.BOLD));
		themeTitle.setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
		themeTitle.setMinimumSize(new Dimension(-1, 21));
		themeTitle.setMaximumSize(new Dimension(-1, 21));
		themeTitle.setPreferredSize(new Dimension(-1, 21));
		westSidePanel.setLayout(new BorderLayout());
		westSidePanel.add(themeTitle, BorderLayout.NORTH);
		westSidePanel.add(jPanelPreviewer, BorderLayout.CENTER);
		// Registers for SVG events from the viewer, for its own resize events, for preview
		// selection changes and for locale changes.
		panelViewer.addListener(this);
		addComponentListener(this); 
		SelectionController.getInstance().addSVGPreviewSelectionListener(this);
		Localization.addEventListener(this);
		currentLocaleChanged();
	}
	
	public void currentLocaleChanged() {
		jPanelPreviewer.setFrameTitle(Localization.get("Theme_preview"));
		jCheckBoxShowIndicator.setText(Localization.get("Show_Indicator"));
		String title = Localization.get("PanelThemeEditor.untitledTheme");
		
		try {
			// The title is entry 2 of the theme summary when it is present and not empty;
			// otherwise it falls back to the localized untitled text, and any exception also keeps
			// that fallback.
			if(theme != null && theme.getSummary() != null) {
				String t = theme.getSummary().get(2);
				if(t != null && t.length() > 0) {
					title = t;
				}
			}
		} catch(Exception ignored) {}
		themeTitle.setText(title);
	}
	
	public void stop() {
		panelThemeConfigurator.stop();
	}
	
	public void setEditMode(boolean b) {
		panelThemeConfigurator.setEditMode(b);
	}
	
	
	public void setViewMode(boolean b) {
		panelThemeConfigurator.setViewMode(b);
	}
	
	
	/**
	 * Order matters here: the configurator must be linked before componentResized runs, because
	 * the west column width is taken from the configurator's selection-frame size, which linkView
	 * computes.
	 */
	public void linkView(Theme theme) {
		long tempoInicial = System.currentTimeMillis();
		
		Debug.println("|\t| Start \tLinking PanelThemeEditor ");
		
		this.theme = theme;
		panelViewer.linkView(theme);
		// The cast expects the "Title:" element to be a SummaryField; a missing element makes the
		// next line throw, which ends the whole link.
		SummaryField titleText = (SummaryField)theme.getElementByKey("Title:");
		
		if( titleText.getAsString() == null || "".equals(titleText.getAsString())){	
			themeTitle.setText(Localization.get("PanelThemeEditor.untitledTheme"));
		}else{
			themeTitle.setText(titleText.getAsString());
		}
		theme.addThemeEventListener(this);
		panelThemeConfigurator.linkView(theme);
		
		// Fallback preview size is the largest display plus 2 px per side; for example, 240x320
		// gives 242x322. It is used only when reading the SVG element's size throws.
		Dimension ret =
			new Dimension(
				theme.getMobileGroup().getWiderDisplayWidth() + 2,
				theme.getMobileGroup().getHigherDisplayHeight() + 2);
				
		try {
			panelViewer.setPreferredSize(panelViewer.getElementSVG().getSize());
		} catch(Exception ignored) {
			panelViewer.setPreferredSize(ret);
		}
		// The cap comes from the "maxPreviewSize" user preference, default 200, and
		// transformToMaxSize then applies it to the preferred size just set.
		panelViewer.setMaxSize(
			Preferences.userNodeForPackage(this.getClass()).getInt(
				"maxPreviewSize",
				200));
		panelViewer.transformToMaxSize();
		componentResized(null); // chama manualmente, para ajeitar o componente na tela...
		// Selects the first preview entry. The combo keeps its index, so the shown preview is
		// announced again for the configurator's panels, which were linked after it.
		jComboBoxPreview.setSelectedIndex(0);
		// Registers this viewer as the current SVG preview with SelectionController.
		SelectionController.getInstance().setSVGPreview(panelViewer);
		Debug.println(
			"|\t| Finish \tLinking PanelThemeEditor in "
				+ ((System.currentTimeMillis() - tempoInicial) / 1000.0)
				+ "s");
	}
	
	/**
	 * Unlinks the configurator first, which also empties its tabs, then the viewer, and drops the
	 * theme reference.
	 */
	public void unlinkView() {
		panelThemeConfigurator.unlinkView();
		panelViewer.unlinkView();
		theme = null;
	}
	
	/**
	 * Links only the configurator; the preview, title label and theme listener are left as they
	 * were.
	 */
	public void linkViewWithoutSetTab(Theme theme) {
		System.out.println("Linking PanelThemeEditor");
		panelThemeConfigurator.linkView(theme);
		System.out.println("");
	}
	
	public void startClickEvent() {
	}
	
	public void endClickEvent() {
	}
	
	public void notifyElementAll(Element element, int x, int y, int height,	int width) {
	}
	
	/**
	 * Reads the element's "id" attribute and selects it in the viewer; an element without one
	 * throws, and the error is printed.
	 */
	public void notifyElementAllId(Element element, int x, int y, int height, int width) {
		try {
			String id = element.getAttribute("id").getValue();
			panelViewer.setSelectedResourceId(id);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void notifyDrawElement(Element element, int x, int y, int height, int width) {
	}
	
	/**
	 * Left clicks do nothing here; any other button opens the popup at the click point on the
	 * viewer.
	 */
	void panelViewer_mouseClicked(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1) {
			return;
		}
		jpm.show(panelViewer, e.getX(), e.getY());
	}
	
	public void selectedSVGPreviewChanged(SVGComponent svg, String[] ids) {
		uptadeListPopup(ids);
	}
	
	/**
	 * The popup starts with a localized header set between two separators, followed by one item
	 * per distinct non-null id that the theme resolves to an element. For example, ids {"a", null,
	 * "a", "b"} give items for "a" and "b" when both resolve.
	 */
	private void uptadeListPopup(String[] ids) {
		jpm.removeAll();
		jpm.addSeparator();
		jpm.add(new JLabel(Localization.get("ResourcesPopupTilte")));
		jpm.addSeparator();
		ArrayList added = new ArrayList();
		for(int i = 0; i < ids.length; i++) {
			if(ids[i] != null) {
				if(!added.contains(ids[i])) {
					added.add(ids[i]);
					ThemeElement element = theme.getThemeElement(ids[i]);
					if(element != null) {
						JMenuItemSFI mi = new JMenuItemSFI(element);
						mi.addActionListener(actionPopupMenu);
						jpm.add(mi);
					}
				}
			}
		}
	}
	
	/**
	 * The cast relies on the shared adapter being attached only to JMenuItemSFI items built in
	 * uptadeListPopup.
	 */
	public void actionPopupMenu(ActionEvent e) {
		JMenuItemSFI menu = (JMenuItemSFI)e.getSource();
		SelectionController.getInstance().setSelectedResource(menu.getThemeElement());
	}
	public void themeClosed(Theme theme) {
	}
	public void themeElementValueChanged(Theme theme, ThemeElement element) {
			// Only a change to the "Title:" summary field updates the label; an empty or null
			// value shows the localized untitled text.
			if(element instanceof SummaryField && "Title:".equals(element.getKey())) {
				String titleText = ((SummaryField)element).getAsString();
				if( titleText != null && !"".equals(titleText)){	
					themeTitle.setText(titleText);
				}else{
					themeTitle.setText(Localization.get("PanelThemeEditor.untitledTheme"));
				}
			}
	}
	public void themeReady(Theme theme) {
	}
	public void themeSaved(Theme theme) {
	}
	public void componentHidden(ComponentEvent e) { }
	public void componentMoved(ComponentEvent e) { }
	/**
	 * The width is the larger of the viewer width plus 10 and the configurator's frame width
	 * capped at 20% of the window; for example, a 1200 px window (cap 240), a frame width of 300
	 * and a viewer width of 200 give 240. The height is the frame height, and the minimum height
	 * is 150.
	 */
	public void componentResized(ComponentEvent e) {
		
		// The old size hints are cleared first, so none of them carries over into the new values
		// set below.
		westSidePanel.setPreferredSize(null);
		westSidePanel.setMaximumSize(null);
		westSidePanel.setMinimumSize(null);
		
		int maxWidth = (int)(getTopLevelAncestor().getWidth() * 0.2);
		Dimension desired = panelThemeConfigurator.getResourceSelectionFrameDimension();
		desired = new Dimension(
				Math.max(
				panelViewer.getSize().width+10,
						Math.min(desired.width, maxWidth)),
				desired.height);
		
		westSidePanel.setPreferredSize(desired);
		westSidePanel.setMaximumSize(new Dimension(desired.width, Integer.MAX_VALUE));
		//150px como altura minima
		westSidePanel.setMinimumSize(new Dimension(desired.width, 150));
}
public void componentShown(ComponentEvent e) { }
}
