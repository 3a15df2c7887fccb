/*
 * Lists the theme's non-conformant messages that are ignored, and lets the user un-ignore the
 * selected one or all of them from the popup menu. Its filter adds the ignored-NonConformant test
 * to the inherited key filter. The list fills only from the manager's ignored-message callbacks,
 * and it drops the normal added and removed callbacks. Un-ignoring goes through the message
 * manager. The list itself changes only when the manager reports an ignored message added or
 * removed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JMenuItem;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.contrastcheck.NonConformant;

public class PanelThemeIgnoredNonConformantList
	extends	PanelThemeMessageList
	implements LocalizationEventListener
{
	protected JMenuItem jMenuItemUnignore = new JMenuItem();
	protected JMenuItem jMenuItemUnignoreAll = new JMenuItem();

/**
 * jbInit runs after the field initialisers, so the two unignore items exist when it adds them. A
 * failure is printed, not thrown.
 */
public		PanelThemeIgnoredNonConformantList()
{	try {
		jbInit();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
protected void jbInit() throws Exception
{
	// The base setup builds the list, popup and change item, and it calls currentLocaleChanged.
	// The unignore items therefore come after the change item in the popup.
	super.jbInit();

	jPopupMenu.add(jMenuItemUnignore);
	jPopupMenu.add(jMenuItemUnignoreAll);

	jMenuItemUnignore.addActionListener(this);
	jMenuItemUnignoreAll.addActionListener(this);

}

@Override
public void currentLocaleChanged()
{
	jMenuItemUnignore.setText(Localization.get("PanelThemeIgnoredNonConformant.unignore"));
	jMenuItemUnignoreAll.setText(Localization.get("PanelThemeIgnoredNonConformant.unignore_all"));

	// The base class labels the shared change item.
	super.currentLocaleChanged();
}

@Override
protected boolean		filter(ThemeMessage tm)
{
	return	super.filter(tm)
		&& tm instanceof NonConformant
		&& tm.isIgnored();
}

/**
 * Only ignored messages belong in this list, so normal add and remove notifications are dropped.
 */
@Override
public void themeMessageAdded(Theme th, ThemeMessage tm)
{	/* Not mine ... */	}

@Override
public void themeMessageRemoved(Theme th, ThemeMessage tm)
{	/* Not mine... */	}

@Override
public void themeIgnoredMessageAdded(Theme th, ThemeMessage tm)
{	if (filter(tm))	messageList.add(tm);	}

@Override
public void themeIgnoredMessageRemoved(Theme th, ThemeMessage tm)
{	messageList.remove(tm);	}

@Override
public void actionPerformed(ActionEvent evt)
{	Object	src = evt.getSource();

	if (src == jMenuItemUnignore) {
		unignoreSelectedMessage();
	}
	else if (src == jMenuItemUnignoreAll) {
		unignoreAllMessages();
	}
	else {
		super.actionPerformed(evt);
	}
}

protected void		unignoreSelectedMessage()
{	ThemeMessage	tm = messageList.getSelected();

	// The selection is checked again because only an ignored NonConformant can be passed to
	// unignoreNonConformant.
	if (tm != null
	 && tm instanceof NonConformant
	 && tm.isIgnored())
	{
		messageManager.unignoreNonConformant((NonConformant) tm);
	}

}

protected void		unignoreAllMessages()
{	Collection		mssgs = messageManager.getMessages();
	// The messages are copied into an array before the loop, since each unignore may change the
	// manager's collection while it is being walked. The key filter is not applied here, so every
	// ignored non-conformant message is un-ignored.
	ThemeMessage	mssgtbl[] = new ThemeMessage[mssgs.size()];

	mssgs.toArray(mssgtbl);

	for (int i=0; i < mssgtbl.length; i++) {
		if (mssgtbl[i] instanceof NonConformant
		 && mssgtbl[i].isIgnored())
		{
			messageManager.unignoreNonConformant((NonConformant) mssgtbl[i]);
		}
	}
}
}
