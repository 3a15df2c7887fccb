/*
 * Specializes PanelResource for image resources. It supplies a PanelPreviewerImage as the
 * previewer, puts it first in the selection panel and gives the shared file chooser a
 * FilePreviewer accessory. Selection updates and list changes call updateImageInfo, which does
 * nothing here and is open to overriding.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import javax.swing.JTabbedPane;

import themeeditor.components.swing.PanelPreviewerImage;
import themeeditor.components.swing.filechooser.FilePreviewer;

public abstract class PanelVisualResource extends PanelResource {

	public PanelVisualResource(JTabbedPane p)
	{
		super(p);
	}

	/*========================================================================*/
	/*========================================================================*/


    protected void initPanelPreviewer()
    {
        panelPreviewer = new PanelPreviewerImage();
    }


	protected void jbInit() throws java.lang.Exception
	{
		super.jbInit();

		setFileChooserAccessory(new FilePreviewer(PanelResource.getJFileChooser()));
		// Index 0 places the previewer before any components already in the selection panel.
		themeElementSelectPanel.add(panelPreviewer,0);
	}


	public void updateResourceSelected()
	{
		super.updateResourceSelected();
		updateImageInfo();
	}


	public void updateImageInfo()
	{
	}

	public void notifyChangeList()
	{
		super.notifyChangeList();

		// updateImageInfo runs only when a resource is selected.
		if (getSelectedResource() != null)
		{
			updateImageInfo();
		}
	}
	
	public void notifyFocusGained()
	{}

	public void notifyMousePressedList()
	{}

	public void notifyStarted()
	{}
}
