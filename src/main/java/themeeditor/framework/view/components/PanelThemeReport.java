/*
 * A report panel with four tabs of theme messages: errors, unignored conflicts, unignored
 * conflicts narrowed by the SVG preview selection, and ignored conflicts. jbInit hands the lists
 * to the SelectionController singleton, and linkView and unlinkView pass the theme to all four. A
 * tab change here or in the outer pane given to the constructor clears the selected theme message.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFlatTabbedPane;
import themeeditor.components.swing.JLighterPanel;
import themeeditor.components.swing.ThemeMessageListCellRenderer;
import themeeditor.framework.doc.Theme;

public class		PanelThemeReport
	extends		JLighterPanel
	implements ThemeLinkInterface, ChangeListener, LocalizationEventListener
{
	private JTabbedPane		jTabbedPane = new JFlatTabbedPane();
	private PanelThemeErrorList		jErrorList = new PanelThemeErrorList();
	private PanelThemeNonConformantList		jNonConformantList = new PanelThemeNonConformantList();
	private PanelThemeNonConformantList		jNonConformantListByPreview = new PanelThemeNonConformantList();
	private PanelThemeIgnoredNonConformantList	jIgnoredNonConformantList = new PanelThemeIgnoredNonConformantList();
/**
 * The outer tab pane is listened to only if jbInit succeeds. A switch there also clears the
 * message selection.
 */
public		PanelThemeReport(JTabbedPane tabs)
{
	try {
		jbInit();
		tabs.addChangeListener(this);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
void		jbInit()	throws Exception
{
	setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder,2));
	setLayout(new BorderLayout());
	add(jTabbedPane, BorderLayout.CENTER);
	// The order these tabs are added fixes the indices 0 to 3 that currentLocaleChanged uses for
	// their titles.
	jTabbedPane.add(new JScrollPane(jErrorList));
	jTabbedPane.add(new JScrollPane(jNonConformantList));
	jTabbedPane.add(new JScrollPane(jNonConformantListByPreview));
	jTabbedPane.add(new JScrollPane(jIgnoredNonConformantList));

	// Only the by-preview list hears SVG preview selection, so only it gets a key filter from the
	// preview.
	SelectionController.getInstance().addSVGPreviewSelectionListener(jNonConformantListByPreview);
	SelectionController.getInstance().setNonConformantByPreview(jNonConformantListByPreview);
	SelectionController.getInstance().setNonConformantList(jNonConformantList);
	SelectionController.getInstance().setErrorList(jErrorList);

	jTabbedPane.addChangeListener(this);

	// Titles are set once before registering for locale events, so the tabs have text straight
	// away.
	currentLocaleChanged();
	Localization.addEventListener(this);
}

public void currentLocaleChanged()
{
	jTabbedPane.setTitleAt(0, Localization.get("PanelThemeReport.ErrorTabTitle"));
	jTabbedPane.setTitleAt(1, Localization.get("PanelThemeReport.ConflictsTabTitle"));
	jTabbedPane.setTitleAt(2, Localization.get("PanelThemeReport.ConflictsByPreviewTabTitle"));
	jTabbedPane.setTitleAt(3, Localization.get("PanelThemeReport.IgnoredConflictsTabTitle"));
}

public void linkView(Theme theme)
{	jErrorList.linkView(theme);
	jNonConformantList.linkView(theme);
	jIgnoredNonConformantList.linkView(theme);
	jNonConformantListByPreview.linkView(theme);
}

public void unlinkView()
{	jErrorList.unlinkView();
	jNonConformantList.unlinkView();
	jIgnoredNonConformantList.unlinkView();
	jNonConformantListByPreview.unlinkView();

	// Cached icons are cleared after all four lists unlink. A failure is printed and does not undo
	// the unlink.
	try {
		ThemeMessageListCellRenderer.clearCachedIcons();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

public void stateChanged(ChangeEvent evt)
{
	SelectionController.getInstance().setSelectedThemeMessage(null);
}
}
