package themeeditor.framework.view.components;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.contrastcheck.ContrastCheck;

/**
 * jbInit runs from the PanelSettings constructor, before this class's field initializers. The
 * fields here have no initializers, so the values set in jbInit are kept.
 */
public class PanelContrastCheckSetting extends PanelSettings implements ChangeListener {

	/**
	 * contiene l'indice del contrast level selezionato (0-10); 0 -> nessuno e 10 -> +
	 */
	protected int selectedLevel;

	/**
	 * slider di selezione del contrast level
	 */
	protected JSlider jSlider;

	protected JLabel lNone;
	protected JLabel lMedium;
	protected JLabel lStrict;
	protected Dictionary sliderDictionary;


	protected void jbInit() throws Exception {
		// Slider level from the cutting score: (1 - score) * 10, truncated. For example, score 0.5
		// gives level 5 and score 1 gives level 0.
		selectedLevel = (int) Math.round((10000 - ContrastCheck.getContrastCuttingScore() * 10000) / 1000);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));


		// inizializzazione dei controlli
		jSlider = new JSlider(JSlider.HORIZONTAL, 0, 10, selectedLevel);

		lNone = new JLabel();
		lMedium = new JLabel();
		lStrict = new JLabel();
		sliderDictionary = new Hashtable();
		sliderDictionary.put(new Integer(0), lNone);
		sliderDictionary.put(new Integer(5), lMedium);
		sliderDictionary.put(new Integer(10), lStrict);
		jSlider.setLabelTable(sliderDictionary);

		jSlider.setSnapToTicks(true);
		jSlider.setMinorTickSpacing(1);
		jSlider.setPaintLabels(true);
		jSlider.setPaintTicks(true);
		// The insets add up: 40 + (-30) leaves 10 pixels on each side.
		jSlider.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40), BorderFactory.createEmptyBorder(-30, -30, -30, -30)));
		jSlider.setValue(selectedLevel);

		contentPanel.add(Box.createVerticalStrut(20));
		// aggiunge i controlli
		contentPanel.add(jSlider);

		// The listener is added after the setValue calls, so initialisation does not go through
		// stateChanged.
		jSlider.addChangeListener(this);

		// Called last, because it calls currentLocaleChanged, which needs the labels and the
		// slider built above.
		super.jbInit();
	}


	public void currentLocaleChanged() {

		this.setFrameTitle(Localization.get("PanelContrastCheckSetting.title"));

		// imposta le diciture in lingua
		lNone.setText(Localization.get("PanelContrastCheckSetting.level_none"));
		lMedium.setText(Localization.get("PanelContrastCheckSetting.level_medium"));
		lStrict.setText(Localization.get("PanelContrastCheckSetting.level_strict"));
		// nota: occorre reinserire il dictionary per aggiornare le labels
		jSlider.setLabelTable(sliderDictionary);

		// mette il tooltip
		jSlider.setToolTipText(Localization.get("PanelContrastCheckSetting.slider_tooltip"));

		jSlider.invalidate();

		super.currentLocaleChanged();
	}


	/**
	 * effettua operazioni all'apertura del pannello; ad esempio il reimpostare i valori correnti della proprietà
	 */
	public void doShow() {
		try {
			// Reloads from the stored score, discarding slider moves that were not saved. Rounding
			// gives back the saved level, so the strict score 0.01 is level 10 again.
			selectedLevel = (int) Math.round((10000 - ContrastCheck.getContrastCuttingScore() * 10000) / 1000);
			jSlider.setValue(selectedLevel);
		} catch (Exception e) {

		}

	}


	/**
	 * salva i settaggi corrnti del pannello
	 */
	public void saveSettings() {

		// Level 5 gives 50, so 0.5. Level 10 gives 0, which is raised to 1, so the stored score is
		// 0.01 and never zero.
		double sc = 100 - selectedLevel * 10;
		if (sc <= 0)
			sc = 1;
		ContrastCheck.setContrastCuttingScore(sc / 100);
	}


	public void stateChanged(ChangeEvent e) {
		// Only tracks the slider; the score changes only in saveSettings.
		selectedLevel = jSlider.getValue();
	}

}
