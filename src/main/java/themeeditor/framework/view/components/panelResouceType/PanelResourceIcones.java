/*
 * Icons tab that reuses the visual-resource panel unchanged. It runs jbInit after the superclass
 * constructor and prints any exception.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JTabbedPane;

import themeeditor.framework.view.components.panelResouceType.model.PanelVisualResource;

public class PanelResourceIcones extends PanelVisualResource {
	
  public PanelResourceIcones(JTabbedPane parent) {
    super(parent);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
