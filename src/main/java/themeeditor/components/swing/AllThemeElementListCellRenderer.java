/*
 * Picks a list cell renderer by the runtime type of each value and hands the whole call to it.
 * Colors, other Resources and everything else each get their own renderer instance, created once
 * per instance and reused for every cell.
 */
package themeeditor.components.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Color;

public class AllThemeElementListCellRenderer implements ListCellRenderer {

	ThemeColorListCellRenderer colorRenderer = new ThemeColorListCellRenderer();
	ThemeResourceListCellRenderer resourceRenderer = new ThemeResourceListCellRenderer();
	ThemeElementListCellRenderer othersRenderer = new ThemeElementListCellRenderer();
	
	public Component getListCellRendererComponent(JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
		
		ListCellRenderer renderer;
		
		// Color is tested before Resource, so a value that is both gets the color renderer.
		if (value instanceof Color) {
			renderer = colorRenderer;
		}
		else
			if (value instanceof Resource) {
				renderer = resourceRenderer;
			}
			else
				renderer = othersRenderer; 

		return renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
