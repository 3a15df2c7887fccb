/*
 * An abstract Swing panel that shows a filtered list of a theme's messages and routes user actions
 * to SelectionController. linkView attaches it to the theme's message manager and rebuilds the
 * list. After that, manager events add or remove entries through filter, which subclasses narrow.
 * setFilterMessageKey, also reached from an SVG preview selection, can limit entries to messages
 * whose element keys appear in an id array. A double click or the change item selects the
 * message's element, and list selection is forwarded as the selected message. This class has no
 * constructor that calls jbInit, so each subclass must call it.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.SVGComponent;
import themeeditor.components.swing.JThemeMessageList;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.ThemeMessageListener;
import themeeditor.framework.doc.ThemeMessageManager;

/**
 * Displays and manages a list of messages (warnings and errors).
 */
public abstract class	PanelThemeMessageList
	extends JTransparentPanel
	implements ThemeMessageListener,
		ThemeLinkInterface,
		MouseListener,
		LocalizationEventListener,
		ActionListener,
		ResourceSelectionListener,
		ListSelectionListener,
		SVGPreviewSelectionListener
{
	/**
	 * This holds the key ids used for filtering, or null to accept every message. It must be
	 * sorted ascending, because filter looks ids up with Arrays.binarySearch.
	 */
	protected	String[]		filterMessageKeyId;
	protected	JThemeMessageList	messageList = new JThemeMessageList();
	protected	JPopupMenu			jPopupMenu = new JPopupMenu();
	protected	JMenuItem			jMenuItemChange = new JMenuItem();
	/**
	 * This is null until linkView and again after unlinkView. setFilterMessageKey does nothing
	 * while it is null.
	 */
	protected	ThemeMessageManager	messageManager;
	/**
	 * It starts as the singleton, and setWarningEventListener can replace it. valueChanged still
	 * talks to the singleton directly.
	 */
	protected	SelectionController	selectionManager = SelectionController.getInstance();
	protected	Theme				theme;

/**
 * This registers the panel for locale, mouse, list-selection and resource events. It sets the
 * first labels through currentLocaleChanged, which subclasses override to label their own items.
 */
protected void jbInit()	throws Exception
{
	setLayout(new BorderLayout());

	JScrollPane	jScrollPane = new JScrollPane(messageList);

	jScrollPane.setBorder(BorderFactory.createEmptyBorder());
	messageList.setBorder(BorderFactory.createEmptyBorder());
	setBorder(BorderFactory.createEmptyBorder());
	add(jScrollPane);

	jPopupMenu.add(jMenuItemChange);

	messageList.addMouseListener(this);
	messageList.addListSelectionListener(this);

	Localization.addEventListener(this);
	currentLocaleChanged();

	jMenuItemChange.addActionListener(this);

	selectionManager.addResourceSelectionListener(this);
}

public void currentLocaleChanged()
{	jMenuItemChange.setText(
		Localization.get("PanelThemeMessage.change_value"));
}
/**
 * Returns current selected theme message.
 *
 * @return the selected	ThemeMessage
 */
public ThemeMessage	getSelectedThemeMessage()
{	return	messageList.getSelected();
}
/**
 * Sets current selected theme message.
 *
 * @param	tm	the selected theme message
 */
public void	setSelectedThemeMessage(ThemeMessage tm)
{	if (tm == null)
		messageList.setSelectedIndex(0);
	else
		messageList.setSelected(tm);
}

public void selectedResourceChanged(Theme th, ThemeElement re)
{/* Not mine */	}

/**
 * A left double click jumps to the message's element. A right click opens the popup only when the
 * list has a selection, so the menu is never shown with nothing to act on.
 */
public void mouseClicked(MouseEvent evt)
{	if (evt.getButton() == MouseEvent.BUTTON1
	 && evt.getClickCount() >= 2)
	{
		try {
			goToSelectedResource();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	else if (evt.getButton() == MouseEvent.BUTTON3) {

		// This uses the current selection, not the row under the pointer. The cast to JList holds
		// because this listener is added only to messageList.
		ThemeMessage	tm = (ThemeMessage) ((JList) evt.getSource()).getSelectedValue();

		if (tm != null) {
			jPopupMenu.show((Component)evt.getSource(), evt.getX(), evt.getY());
		}
	}
}

public void mouseEntered(MouseEvent evt)
{/* Not mine... */	}

public void mouseExited(MouseEvent evt)
{/* Not mine... */	}

public void mousePressed(MouseEvent evt)
{/* Not mine... */	}

public void mouseReleased(MouseEvent evt)
{/* Not mine... */	}

public void setWarningEventListener(SelectionController wel)
{	selectionManager = wel;	}

/**
 * Order matters here. messageManager must be set before setFilterMessageKey, which does nothing
 * without it, and the initial fill clears the filter to null.
 */
public void linkView(Theme th)
{
	theme = th;
	messageManager = th.getErrorManager();
	setFilterMessageKey(th, null);
	messageManager.addThemeErrorListener(this);
}

public void unlinkView()
{
	if (messageManager != null) {
		messageManager.removeThemeErrorListener(this);
		messageManager = null;
	}

	// The list is cleared even if the panel was never linked.
	messageList.clear();
	theme = null;
}

public void		themeMessageAdded(Theme th, ThemeMessage tm)
{
	// Subclass filters decide which of the manager's messages appear.
	if (filter(tm)) {
		messageList.add(tm);
	}
}

public void		themeMessageRemoved(Theme th, ThemeMessage tm)
{	messageList.remove(tm);	}

public void	themeIgnoredMessageAdded(Theme th, ThemeMessage tm)
{/* Not mine */}

public void	themeIgnoredMessageRemoved(Theme th, ThemeMessage tm)
{/* Not mine */}

public void		selectedSVGPreviewChanged(SVGComponent svgc, String[] idtbl)
{
	setFilterMessageKey(theme, idtbl);
}

/**
 * With a key filter, a message passes only if its element key is in the array and its offended
 * element is absent or also in it. Example with filter {"a","b"}: element a offending b passes,
 * element a offending c fails, and a message without an element fails.
 */
protected boolean		filter(ThemeMessage tm)
{	boolean	res = true;

	if (filterMessageKeyId != null) {
		res = false;

		String	myId = null, offendedId = null;

		try {
			myId = tm.getElement().getKey();
			offendedId = tm.getOffendedElement().getKey();
		}
		catch (NullPointerException npe) {/* ignore */}

		if ((myId != null) && Arrays.binarySearch(filterMessageKeyId, myId) >= 0 && (offendedId == null || Arrays.binarySearch(filterMessageKeyId, offendedId) >= 0))
		{
			res = true;
		}
	}

	return	res;
}

public String[]		getFilterMessageKey()
{	return	filterMessageKeyId;	}

/**
 * This replaces the filter and rebuilds the list from every manager message. Each message is sent
 * through the same added callbacks the manager uses, so subclass overrides still decide which
 * entries show.
 */
public void		setFilterMessageKey(Theme th, String[] idtbl)
{
	if (messageManager != null) {
		filterMessageKeyId = idtbl;
		messageList.clear();
		for (ThemeMessage tm: (Collection<ThemeMessage>) messageManager.getMessages()) {
			if (!tm.isIgnored())
				themeMessageAdded(th, tm);
			else
				themeIgnoredMessageAdded(th, tm);
				}
	}
}

public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() == jMenuItemChange) {
		goToSelectedResource();
	}
}

protected void		goToSelectedResource()
{	ThemeMessage	tm = (ThemeMessage) messageList.getSelectedValue();

	// A null selection is ignored, so the menu item and a double click on empty space do nothing.
	if (tm != null)
		selectionManager.setSelectedResource(tm.getElement());
}

protected void		detailSelectedMessage()
{
}

public void			valueChanged(ListSelectionEvent evt)
{
	SelectionController.getInstance().setSelectedThemeMessage(messageList.getSelected());
}
/**
 * Set the tab pane containing this component active.
 */
public void			bringToFront()
{	Container	parent = getTopLevelAncestor();

	// This walks up from the parent toward the top-level window. It selects the enclosing child in
	// every JTabbedPane on the way, so nested tabs all bring this panel into view.
	if (parent != null) {
		Component	cc = getParent();

		while (cc != null && cc != parent) {
			Component	pp = cc.getParent();

			if (pp instanceof JTabbedPane) {
				JTabbedPane	jtp = (JTabbedPane)pp;

				jtp.setSelectedComponent(cc);
			}

			cc  = pp;
		}
	}
}
}
