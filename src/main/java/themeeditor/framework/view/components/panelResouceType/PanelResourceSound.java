/*
 * Sound resource panel that uses a sound previewer both inline and as a file chooser accessory.
 * The inline previewer is created by initPanelPreviewer and inserted first in the select panel.
 * When the list selection changes, the selected resource is passed to it as a Sound. stop forwards
 * to that same previewer.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JTabbedPane;

import themeeditor.components.swing.PanelPreviewerSound;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

public class PanelResourceSound extends PanelResource {
	
    public PanelResourceSound(JTabbedPane relatedTabbed) {
		super(relatedTabbed);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    protected void initPanelPreviewer() {
        // jbInit, stop and notifyChangeList all rely on this previewer being a
        // PanelPreviewerSound, since they insert it or cast it back.
        this.panelPreviewer = new PanelPreviewerSound();
    }
    
    protected void jbInit() throws Exception {
    	super.jbInit();
        // Index 0 puts the previewer ahead of any components the superclass setup already added.
        this.themeElementSelectPanel.add(panelPreviewer, 0);
        // A separate instance from panelPreviewer, registered as a property change listener so it
        // receives the chooser's events.
        PanelPreviewerSound psl = new PanelPreviewerSound();
        this.setFileChooserAccessory(psl);
        this.getJFileChooser().addPropertyChangeListener(psl);
	}
    
    public void stop() {
        ((PanelPreviewerSound)panelPreviewer).stop();
    }
    
    protected boolean hasToShowByThemePreview() {
    	return false;
    }
    
    protected void resourceSelected() {
        Resource r = getSelectedResource(); 
    }
    
    public void notifyFocusGained() {
    }

    public void notifyMousePressedList() {
    }

    public void notifyStarted() {	
    }
    
    public void notifyChangeList() {
        // The superclass reacts first; when nothing is selected the previewer is left unchanged.
        super.notifyChangeList();
        Resource r = getSelectedResource();
        if (r!=null) {
	        try {
	            // The cast assumes the selected resource is a Sound; any failure is only printed.
	            panelPreviewer.setResource((Sound)r);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
			
		}
	}
}
