package themeeditor.framework.view.components;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JTransparentPanel;

/**
 * Pannello di tutti i controllo di impostazione dell'applicazione
 */
public abstract class PanelSettings extends JFramedPanel implements LocalizationEventListener {

	protected JPanel contentPanel = new JTransparentPanel();


	/**
	 * Subclasses override jbInit, which runs here before their field initializers. They finish
	 * their own setup before calling super.jbInit.
	 */
	public PanelSettings() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	protected void jbInit() throws Exception {
		add(new JScrollPane(contentPanel));
		Localization.addEventListener(this);
		// Sets the initial texts now; later changes arrive through the Localization listener.
		currentLocaleChanged();
	}


	public void currentLocaleChanged() {
		invalidate();
	}


	/**
	 * effettua operazioni all'apertura del pannello; ad esempio il reimpostare i valori correnti della proprietà
	 */
	public void doShow() {}

	/**
	 * salva i settaggi corrnti del pannello
	 */
	public abstract void saveSettings();

}
