package themeeditor.framework.view.components;

import themeeditor.framework.doc.ThemeErrorMessage;
import themeeditor.framework.doc.ThemeMessage;

/**
 * Lists the theme's error messages; contrast conflicts have their own lists.
 */
public class PanelThemeErrorList
	extends	PanelThemeMessageList
{
public		PanelThemeErrorList()
{
	try {
		jbInit();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
protected boolean		filter(ThemeMessage tm)
{
	return	super.filter(tm)
		&& tm instanceof ThemeErrorMessage;
}
}
