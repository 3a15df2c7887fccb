package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;

/**
 * Pannello per la scelta della lingua di visualizzazione dell'applicazione.
 */
public class PanelLanguage extends PanelSettings {

	/**
	 * Starts as the default locale if it is listed, otherwise English. It changes on a button
	 * click and is applied only by saveSettings.
	 */
	protected Locale selectedLocale;

	protected List localeList;

	protected Box buttonContainer;


	protected void jbInit() throws Exception {

		// Must run first: the loop below iterates localeList.
		readLocales();

		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPanel.setLayout(new BorderLayout());

		buttonContainer = Box.createVerticalBox();
		contentPanel.add(buttonContainer, BorderLayout.CENTER);


		// construisce i radio button delle lingue
		ButtonGroup bgroup = new ButtonGroup();
		Iterator iterator = localeList.iterator();
		Locale defaultLocale = Locale.getDefault();

		while (iterator.hasNext()) {
			Locale loc = (Locale) iterator.next();
			// The constructor flag compares by identity; the equals check below selects by value.
			LocaleRadioButton button = new LocaleRadioButton(this, loc, loc == defaultLocale);
			bgroup.add(button);
			buttonContainer.add(button);

			if (defaultLocale.equals(loc)) {
				button.setSelected(true);
			}
		}
		buttonContainer.add(Box.createVerticalGlue());

		super.jbInit();
	}


	public void currentLocaleChanged() {
		setFrameTitle(Localization.get("PanelLanguage.title"));

		// notifica il cambiamento di lingua ai bottoni e ne aggiorna la selezione
		Component[] components = buttonContainer.getComponents();
		// The buttons and selectedLocale are re-synced to the current default locale, so a click that
		// was not saved is dropped.
		Locale defaultLocale = Locale.getDefault();
		selectedLocale = localeList.contains(defaultLocale) ? defaultLocale : Locale.ENGLISH;

		for (int i = 0; i < components.length; i++) {
			// Button labels are set here, since buttons are built with empty text.
			if (components[i] instanceof LocalizationEventListener)
				((LocalizationEventListener) components[i]).currentLocaleChanged();
			if (components[i] instanceof PanelLanguage.LocaleRadioButton) {
				LocaleRadioButton b = (LocaleRadioButton) components[i];
				b.setSelected(defaultLocale.equals(b.locale));
			}
		}

		super.currentLocaleChanged();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// metodi di gestioni varie

	/**
	 * salva la lingua
	 * @see themeeditor.framework.view.components.PanelSettings#saveSettings()
	 */
	public void saveSettings() {
		Localization.changeLocale(selectedLocale);
	}


	/**
	 * restituisce il numero di lingue presenti
	 * @return intero indicante il numero di lingue presenti
	 */
	public int getNumOfLanguages() {
		return localeList.size();
	}


	/**
	 * permette di effetture operazioni all'apertura del pannello. Nota: occorre visualizzare la locale corrente.
	 */
	public void doShow() {
		currentLocaleChanged();
	}


	/**
	 * Procedura che legge la lista delle locale di sistema supportate.
	 * Nota: viene letta da un file di risorsa.
	 */
	private void readLocales() {
		try {
			localeList = new ArrayList();
			// Each line gives the language in its first two characters and the country in
			// characters 3-5. For example, "it_IT" becomes Locale("it", "IT"). A shorter line gets
			// a language-only locale, and a line under two characters is skipped. If the resource
			// is missing, the list stays empty.
			BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/locales.txt")));
			String line = r.readLine();
			while (line != null) {
				try {
					line = line.trim();
					String lang = line.substring(0, 2);
					String country;
					try {
						country = line.substring(3, 5);
						localeList.add(new Locale(lang, country));
					} catch (Exception ex) {
						localeList.add(new Locale(lang));
					}
				} catch (Exception ex) {}
				line = r.readLine();
			}
			r.close();
		} catch (Exception ex) {}

		selectedLocale = Locale.getDefault();
		// Locale.equals compares language and country, so a listed default locale is kept.
		if (!localeList.contains(selectedLocale)) {
			selectedLocale = Locale.ENGLISH;
		}
	}


	/**
	 * classe ausiliaria che identifica il RadioButton relativo al settaggio di una lingua
	 */
	private static class LocaleRadioButton extends JRadioButton implements LocalizationEventListener, ActionListener {
		PanelLanguage panelLanguage;
		Locale locale;


		/**
		 * Crea un bottone per la scelta della lingua nel pannello specificato.
		 * @param panelLanguage pannello al quale appartiene il bottone
		 * @param loc locale corrispondente al bottone
		 * @param selected <code>true</code> se il bottone è selezionato, <code>false</code> altrimenti
		 */
		private LocaleRadioButton(PanelLanguage panelLanguage, Locale loc, boolean selected) {
			super("", selected);
			this.panelLanguage = panelLanguage;// il pannello riceve la locale selezionata
			this.locale = loc;
			addActionListener(this);
			setOpaque(false);// lascia vedere lo sfondo del pannello

		}


		public void currentLocaleChanged() {
			// The display name follows the current default locale, so each name appears in the
			// chosen language.
			setText(locale.getDisplayName());
		}


		public void actionPerformed(ActionEvent e) {
			// Records the choice only; nothing changes until saveSettings.
			if (e.getSource() == this)
				panelLanguage.selectedLocale = locale;
		}
	}


}
