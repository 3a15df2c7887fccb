/*
 * Lists non-conformant messages that are not ignored, and lets the user ignore the selected one,
 * or every listed one, from the popup. Its filter adds the NonConformant and not-ignored tests to
 * the inherited key filter, and the inherited add and remove callbacks use it. Ignoring goes
 * through the message manager, and the list is not edited here.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JMenuItem;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.contrastcheck.NonConformant;

public class PanelThemeNonConformantList
	extends	PanelThemeMessageList
{
	protected JMenuItem jMenuItemIgnore = new JMenuItem();
	protected JMenuItem jMenuItemIgnoreAll = new JMenuItem();

public                  PanelThemeNonConformantList()
{
	try {
		jbInit();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
protected void jbInit()	throws Exception
{
	// The base setup comes first so the ignore items follow the change item. The base also calls
	// the overridden currentLocaleChanged, which needs these items to exist already.
	super.jbInit();

	jPopupMenu.add(jMenuItemIgnore);
	jPopupMenu.add(jMenuItemIgnoreAll);

	jMenuItemIgnore.addActionListener(this);
	jMenuItemIgnoreAll.addActionListener(this);
}

@Override
public void currentLocaleChanged()
{
	jMenuItemIgnore.setText(Localization.get("PanelThemeNonConformant.ignore"));
	jMenuItemIgnoreAll.setText(Localization.get("PanelThemeNonConformant.ignore_all"));

	super.currentLocaleChanged();
}

@Override
protected boolean		filter(ThemeMessage tm)
{
	return	super.filter(tm)
		&& tm instanceof NonConformant
		&& !tm.isIgnored();
}

protected void		ignoreSelectedMessage()
{	ThemeMessage	tm = messageList.getSelected();

	if (tm != null
	 && tm instanceof NonConformant
	 && !tm.isIgnored())
	{
		messageManager.ignoreNonConformant((NonConformant) tm);
	}
}

protected void		ignoreAllMessages()
{	Collection		mssgs = messageManager.getMessages();
	// The messages are copied to an array first, since each ignore may change the manager's
	// collection during the loop.
	ThemeMessage	mssgtbl[] = new ThemeMessage[mssgs.size()];

	mssgs.toArray(mssgtbl);

	for (int i=0; i < mssgtbl.length; i++) {
		// This uses filter, so with a key filter set only the matching messages are ignored. The
		// cast cannot fail because filter requires NonConformant.
		if (filter(mssgtbl[i]))
			messageManager.ignoreNonConformant((NonConformant) mssgtbl[i]);
	}
}

@Override
public void actionPerformed(ActionEvent evt)
{	Object	src = evt.getSource();

	if (src == jMenuItemIgnore) {
		ignoreSelectedMessage();
	}
	else if (src == jMenuItemIgnoreAll) {
		ignoreAllMessages();
	}
	else {
		super.actionPerformed(evt);
	}
}
}
