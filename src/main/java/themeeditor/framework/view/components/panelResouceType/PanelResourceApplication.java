/*
 * Panel for application resources. It builds the inherited resource layout, places an application
 * previewer first in the selection panel and removes the file chooser accessory. Whenever the list
 * selection changes, it passes the selected resource to the previewer.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JTabbedPane;

import themeeditor.components.swing.PanelPreviewerApplication;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

public class PanelResourceApplication extends PanelResource
{

	public PanelResourceApplication(JTabbedPane parent)
	{
		super(parent);		
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * jbInit adds panelPreviewer at index 0, so this method must have created it before jbInit
	 * runs.
	 */
	protected void initPanelPreviewer()
	{
		panelPreviewer = new PanelPreviewerApplication();
	}
	
	
	protected void jbInit() throws Exception 
	{
		super.jbInit();
		// Index 0 puts the previewer ahead of the components the superclass already added.
		themeElementSelectPanel.add(panelPreviewer, 0);
		setFileChooserAccessory(null);
	}
	
	
	protected boolean hasToShowByThemePreview()
	{
		return false;
	}
	
	
	/**
	 * The focus, mouse-press and start notifications are empty here, so only list changes update
	 * the previewer.
	 */
	public void notifyFocusGained() 
	{
	
	}

	
	public void notifyMousePressedList() 
	{
	
	}

	
	public void notifyStarted() 
	{
	
	}
	

	public void notifyChangeList()
	{
		super.notifyChangeList();	
		Resource selectedResource = getSelectedResource();
		if (selectedResource != null)
		{
			try 
			{
				// The cast expects every resource in this panel's list to be an Application. Any
				// exception is printed, and the panel carries on.
				panelPreviewer.setResource((Application) selectedResource);			
			} catch (Exception e) {
				e.printStackTrace();
			}						
		}
	}

}
