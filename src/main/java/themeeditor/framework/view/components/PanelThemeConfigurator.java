/*
 * Shows a theme's resources as tabs in one tabbed pane and keeps that pane in step with the bound
 * theme. linkView hands each resource panel its slice of the theme and adds tabs in a fixed order:
 * summary first, report last, and the others only when not empty. It then works out a shared
 * preview size and a shared selection-frame size and pushes them back into the panels. Tab titles
 * are looked up in Localization by each tab component's name and are reapplied on locale changes.
 * Switching tabs forwards that tab's selected element to SelectionController, and unlinkView
 * empties the pane so the next linkView starts clean.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFlatTabbedPane;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.util.Debug;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.view.components.panelResouceType.PanelResourceAnimation;
import themeeditor.framework.view.components.panelResouceType.PanelResourceApplication;
import themeeditor.framework.view.components.panelResouceType.PanelResourceColor;
import themeeditor.framework.view.components.panelResouceType.PanelResourceIcones;
import themeeditor.framework.view.components.panelResouceType.PanelResourceImage;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSetting;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSound;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSummary;
import themeeditor.framework.view.components.panelResouceType.model.PanelThemeElement;

/**
 * A painel que contem os paineis seletores de recursos
 */
public class PanelThemeConfigurator extends JTransparentPanel
	implements ControlInterface, ThemeLinkInterface, LocalizationEventListener, ChangeListener {
	
	/**
	 * Every resource panel below is built with this same pane, and it is the only child added to
	 * this panel.
	 */
	JTabbedPane jTabbedPane = new JFlatTabbedPane();
	PanelResourceImage panelResourceImage = new PanelResourceImage(jTabbedPane);
	PanelResourceAnimation panelResourceAnimation = new PanelResourceAnimation(jTabbedPane);
	PanelResourceSound panelResourceSound = new PanelResourceSound(jTabbedPane);
	PanelResourceIcones panelResourceIcones = new PanelResourceIcones(jTabbedPane);
	PanelResourceSummary panelResourceSummary = new PanelResourceSummary(jTabbedPane);
	PanelResourceSetting panelResourceSetting = new PanelResourceSetting(jTabbedPane);
	PanelResourceColor panelResourceColor = new PanelResourceColor(jTabbedPane);
	PanelResourceApplication panelResourceApplication = new PanelResourceApplication(jTabbedPane);
	PanelThemeReport panelThemeReport = new PanelThemeReport(jTabbedPane);
	
	/**
	 * Set by linkView; the initial resource selection made at the end of linkView uses it.
	 */
	Theme theme;
	/**
	 * Computed in linkView and returned by getResourceSelectionFrameDimension; it stays null until
	 * the first linkView.
	 */
	private Dimension resourceSeletionFrameDimension;
	
	/**
	 * Any failure in jbInit is printed rather than thrown, so the constructor always returns,
	 * possibly with part of the layout missing.
	 */
	public PanelThemeConfigurator() {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	void jbInit() throws Exception {
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout());
		// These names are the Localization keys that currentLocaleChanged turns into tab titles,
		// so a renamed key must also exist in the localization data.
		this.panelResourceSummary.setName("TAB_summary");
		this.panelResourceAnimation.setName("TAB_animations");
		this.panelResourceImage.setName("TAB_images");
		this.panelResourceIcones.setName("TAB_icons");
		this.panelResourceSetting.setName("TAB_settings");
		this.panelResourceApplication.setName("TAB_application");
		this.panelResourceColor.setName("TAB_colors");
		this.panelResourceSound.setName("TAB_sounds");
		this.panelThemeReport.setName("TAB_theme_Report");
		this.jTabbedPane.addChangeListener(this);
		// Applies titles to the tabs present now and registers for later locale changes, which
		// rerun the same loop.
		currentLocaleChanged();
		Localization.addEventListener(this);
		add(jTabbedPane, BorderLayout.CENTER);
	}
	
	public void currentLocaleChanged() {
		// The loop treats the i-th child of the pane as the component of tab i, so its title goes
		// to setTitleAt(i).
		Component[] components = jTabbedPane.getComponents();
		
		for(int i = 0; i < components.length; i++) {
			Component key;
			
			// A tab wrapped in a scroll pane has no useful name of its own, so the title key is
			// read from the first view component inside the viewport.
			if(components[i] instanceof JScrollPane) {
				key = ((JScrollPane)components[i]).getViewport().getComponent(0);
			} else {
				key = components[i];
			}
			
			jTabbedPane.setTitleAt(i, Localization.get(key.getName()));
		}
		
		validate();
	}
	
	public void setEditMode(boolean b) {
		panelResourceSummary.setEditMode(b);
	}
	
	public void setViewMode(boolean b) {
		panelResourceSummary.setViewMode(b);
	}
	
	/**
	 * Each panel is linked before the tab-adding step because isEmpty is checked on the linked
	 * data; for example, a theme with no sound resources yields tabs summary, animations, images,
	 * icons, settings, application, colors and report, with no sounds tab.
	 */
	public void linkView(Theme theme) {
		long startTime = System.currentTimeMillis();
		Debug.println("|\t|\t| Start \tLinking PanelThemeConfigurator");
		this.theme = theme;
		panelResourceSummary.linkView(theme);
		panelResourceAnimation.linkView(theme.getAnimationResources());
		panelResourceImage.linkView(theme.getImageResources());
		panelResourceIcones.linkView(theme.getIconResources());
		panelResourceSound.linkView(theme.getSoundResources());
		panelResourceSetting.linkView(theme.getSettingResources());
		panelResourceColor.linkView(theme.getColorResources());
		panelResourceApplication.linkView(theme.getApplicationResources());
		panelThemeReport.linkView(theme);
		jTabbedPane.add(panelResourceSummary);
		if(!panelResourceAnimation.isEmpty())
			jTabbedPane.add(panelResourceAnimation);
		if(!panelResourceImage.isEmpty())
			jTabbedPane.add(panelResourceImage);
		if(!panelResourceIcones.isEmpty())
			jTabbedPane.add(panelResourceIcones);
		if(!panelResourceSetting.isEmpty())
			jTabbedPane.add(panelResourceSetting);
		if(!panelResourceApplication.isEmpty())
			jTabbedPane.add(panelResourceApplication);
		if(!panelResourceColor.isEmpty())
			jTabbedPane.add(panelResourceColor);
		if(!panelResourceSound.isEmpty())
			jTabbedPane.add(panelResourceSound);
		jTabbedPane.add(panelThemeReport);
		
		// Each side is the smaller of the largest display in the theme's mobile group and a stored
		// user preference that defaults to 200; with a 240x320 display and no preferences set, the
		// result is 200x200.
		Dimension maxDimension =
			new Dimension(
				Math.min(
					theme.getMobileGroup().getWiderDisplayWidth(),
					Preferences.userNodeForPackage(this.getClass()).getInt("maxVisualResourcePanelWidth", 200)),
				Math.min(
					theme.getMobileGroup().getHigherDisplayHeight(),
					Preferences.userNodeForPackage(this.getClass()).getInt("maxVisualResourcePanelHeight", 200)));
					
		// Only the sound, animation, application, image and icon panels receive this cap; the
		// settings and color panels do not.
		panelResourceSound.setMaxVisualResourceDimension(maxDimension);
		panelResourceAnimation.setMaxVisualResourceDimension(maxDimension);
		panelResourceApplication.setMaxVisualResourceDimension(maxDimension);
		panelResourceImage.setMaxVisualResourceDimension(maxDimension);
		panelResourceIcones.setMaxVisualResourceDimension(maxDimension);
		
		//pegar as maiores dimensıes dos componentes e usar isso como resourceSeletionFrameDimension
		int maxWidth = 0;
		// The width is the largest of the five panels' frame widths and is raised to at least 200;
		// for example, widths 120, 180, 90, 0 and 150 give 200.
		int maxHeight = 0;
		
		Dimension animationDimension = panelResourceAnimation.getResourceSelectionFrameDimension();
		Dimension imageDimension = panelResourceImage.getResourceSelectionFrameDimension();
		Dimension iconDimension = panelResourceIcones.getResourceSelectionFrameDimension();
		Dimension soundDimension = panelResourceSound.getResourceSelectionFrameDimension();
		Dimension settingDimension = panelResourceSetting.getResourceSelectionFrameDimension();
		
		maxWidth = animationDimension.width;
		maxWidth = Math.max(maxWidth, imageDimension.width);
		maxWidth = Math.max(maxWidth, iconDimension.width);
		maxWidth = Math.max(maxWidth, soundDimension.width);
		maxWidth = Math.max(maxWidth, settingDimension.width);
		
		//jogando uma largura min caso no teja configurado
		maxWidth = Math.max(maxWidth, 200);
		// For a 1000 px window, a combined width of 400 exceeds 250 (25%) and is cut to 300 (30%),
		// while 240 stays as it is. With no top-level window, getTopLevelAncestor gives null, the
		// call fails, and the width is kept.
		try {
			//sem janela de topo nao da pra limitar a largura
			if(getTopLevelAncestor().getWidth() * 0.25 < maxWidth) {
				maxWidth = Math.min(maxWidth, (int)(getTopLevelAncestor().getWidth() * 0.3));
			}
		} catch(Exception ignored) {
		}
		
		// The height is the largest of the same five heights, with no floor or window cap.
		maxHeight = animationDimension.height;
		maxHeight = Math.max(maxHeight, imageDimension.height);
		maxHeight = Math.max(maxHeight, iconDimension.height);
		maxHeight = Math.max(maxHeight, soundDimension.height);
		maxHeight = Math.max(maxHeight, settingDimension.height);
		
		resourceSeletionFrameDimension = new Dimension(maxWidth, maxHeight);
		
		// All six panels get the same frame size, including the application panel, which was not
		// part of the maximum; the color panel is left out.
		panelResourceApplication.setResourceSelectionFrameDimension(resourceSeletionFrameDimension);
		panelResourceAnimation.setResourceSelectionFrameDimension(resourceSeletionFrameDimension);
		panelResourceImage.setResourceSelectionFrameDimension(resourceSeletionFrameDimension);
		panelResourceIcones.setResourceSelectionFrameDimension(resourceSeletionFrameDimension);
		panelResourceSound.setResourceSelectionFrameDimension(resourceSeletionFrameDimension);
		panelResourceSetting.setResourceSelectionFrameDimension(resourceSeletionFrameDimension);
		
		try {
			// SearchFiles is given the selected resource of four panels; any failure here, such as
			// a panel with nothing selected, is ignored and linking continues.
			SearchFiles.setResourceType(new Resource[] {
					panelResourceAnimation.getSelectedResource(),
					panelResourceImage.getSelectedResource(),
					panelResourceIcones.getSelectedResource(),
					panelResourceSound.getSelectedResource() });
		} catch(Exception ignored) {}
		
		// Run again because the tabs now exist and need their localized titles.
		currentLocaleChanged();
		
		//seleciona o titulo do tema como recurso inicial
		SelectionController.getInstance().setSelectedResource(this.theme, "Title:");
		
		Debug.println(
			        "|\t|\t| Finish \tLinking PanelThemeConfiguratorin "
				+ ((System.currentTimeMillis() - startTime) / 1000.0)
				+ "s");
		// Only marks the layout stale; it takes effect on the next validation by the container.
		invalidate();
	}
	
	/**
	 * Each panel is unlinked and every tab is removed, so a later linkView can add the tabs again
	 * without duplicates.
	 */
	public void unlinkView() {
		panelResourceSummary.unlinkView();
		panelResourceApplication.unlinkView();
		panelResourceAnimation.unlinkView();
		panelResourceImage.unlinkView();
		panelResourceIcones.unlinkView();
		panelResourceSound.unlinkView();
		panelResourceSetting.unlinkView();
		panelResourceColor.unlinkView();
		panelThemeReport.unlinkView();
		jTabbedPane.removeAll();
	}
	
	/**
	 * Only the sound panel is stopped.
	 */
	public void stop() {
		panelResourceSound.stop();
	}
	
	/**
	 * Returns null until linkView has run once.
	 */
	public Dimension getResourceSelectionFrameDimension() {
		return resourceSeletionFrameDimension;
	}
	
	/**
	 * When the newly selected tab's component is not a PanelThemeElement, for example the report,
	 * null is passed to SelectionController.
	 */
	public void stateChanged(ChangeEvent e) {
		if(e.getSource() == jTabbedPane) {
			Component c = jTabbedPane.getSelectedComponent();
			ThemeElement selected = null;
			
			if(c instanceof PanelThemeElement) {
				selected = ((PanelThemeElement)c).getSelectedThemeElement();
			} else if(c instanceof PanelResourceSummary) {
			}
			
			SelectionController.getInstance().setSelectedResource(selected);
		}
	}
}
