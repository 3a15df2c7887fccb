package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.components.Contrast.PanelPreviewSVG;

/**
 * Panel per il controllo contrasto
 */
public class PanelContrastCheck extends JFramedPanel implements LocalizationEventListener {
	/**
	 * Preview size passed to every PanelPreviewSVG built in linkView; changing it affects only
	 * previews built afterwards.
	 */
	public static int MAX_SIZE_PANEL = 150;

	JScrollPane jScrollPane = new JScrollPane();

	JPanel previewsContainerPanel = new JPanel();

	JProgressBar jProgressBar = new JProgressBar();

	JList jList = new JList();

	FrameThemeEditor frameThemeEditor;// fornisce riferimenti per la gestione della view


	Thread contrastCheckThread;


	public PanelContrastCheck(FrameThemeEditor frameThemeEditor) {

		this.frameThemeEditor = frameThemeEditor;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * inizializza la componentistica grafica
	 * @throws Exception
	 */
	void jbInit() throws Exception {

		this.setLayout(new BorderLayout());

		jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jProgressBar.setPreferredSize(new Dimension(300, 14));
		add(jScrollPane, BorderLayout.CENTER);
		jScrollPane.getViewport().add(previewsContainerPanel);
		add(jProgressBar, BorderLayout.SOUTH);

		Localization.addEventListener(this);
		currentLocaleChanged();
	}


	/**
	 * imposta la localizzazione corrente
	 */
	public void currentLocaleChanged() {
		setFrameTitle(Localization.get("PanelContrastCheck.frame_title"));
	};


	/**
	 * esegue un controllo del contrasto
	 */
	public void runContrastCheck() {
		// Only one check runs at a time: the check is synchronized, so the new thread waits for the
		// previous one, which is interrupted rather than killed halfway through its update.
		if (contrastCheckThread != null) {
			contrastCheckThread.interrupt();
		}

		contrastCheckThread = new Thread() {
			public void run() {
				try {

					jProgressBar.setIndeterminate(true);
					jProgressBar.setValue(0);
					// The theme field is read when the thread runs. Without a linked theme this
					// throws, and the generic catch below resets the bar.
					theme.checkContrast();
					jProgressBar.setIndeterminate(false);

				} catch (Exception e) {
					jProgressBar.setIndeterminate(false);
				}

			}

		};
		contrastCheckThread.setPriority(Thread.NORM_PRIORITY);
		contrastCheckThread.setName("Update ContrastCheck");
		contrastCheckThread.start();

	}


	/**
	 * aggiorna il disegno di tutte le anteprime
	 */
	public void updatePreviews() {
		PanelPreviewSVG previewSVG = null;
		// Every child of the container must be a PanelPreviewSVG, otherwise the cast fails. Each
		// preview is reset before it is redrawn.
		for (int i = 0; i < previewsContainerPanel.getComponentCount(); i++) {
			previewSVG = (PanelPreviewSVG) previewsContainerPanel.getComponent(i);

			previewSVG.setEnabledInnerSelection(true);
			previewSVG.setFrameSelected(false);

			previewSVG.reset();

			previewSVG.updateDrawSVG();
		}
	}


	/**
	 * visualizza il dettaglio del controllo contrasto
	 * @param e
	 */
	void jButtonDetail_actionPerformed(ActionEvent e) {
	}

	private Theme theme;


	// ****************************************************************************************************
	// funzioni di gestione

	/**
	 * collega il pannello di controllo contrasto al tema corrente
	 * @param theme
	 */
	public void linkView(Theme theme) {
		this.theme = theme;
		try {
			jProgressBar.setIndeterminate(false);
		} catch (Exception e) {}

		// Old previews are dropped without freeResources; only unlinkView frees them, so callers
		// unlink before linking again.
		this.previewsContainerPanel.removeAll();

		ElementSVG[] previewsSvg = theme.getPreviewSvg();

		// The check runs synchronously on the caller's thread, so the previews built below draw
		// with its results.
		theme.checkContrast();

		// One row with one column per preview.
		previewsContainerPanel.setLayout(new GridLayout(1, previewsSvg.length));
		PanelPreviewSVG previewSVG = null;
		for (int i = 0; i < previewsSvg.length; i++) {
			previewSVG = new PanelPreviewSVG(theme, previewsSvg[i], MAX_SIZE_PANEL);

			previewsContainerPanel.add(previewSVG, null);
		}

		// With no previews previewSVG stays null and the scroll sizes are left unchanged. Otherwise
		// sizes come from the last preview. The minimum height fits only the preview title plus
		// this panel's title.
		if (previewSVG != null) {
			Dimension d = previewSVG.getMinimumSize();
			jScrollPane.setPreferredSize(new Dimension(10, d.height));
			jScrollPane.setMaximumSize(new Dimension(Integer.MAX_VALUE, d.height));
			jScrollPane.setMinimumSize(new Dimension(10, previewSVG.getFrameTitleHeight() + this.getFrameTitleHeight()));


		}
		// Lays out the new previews before they are drawn.
		validate();
		updatePreviews();
		System.out.println("PanelContrastCheck - Linked");

	}


	/**
	 * scollega il pannello di controllo contrasto
	 */
	public void unlinkView() {
		try {
			// Stops a running check and frees each preview before the container is emptied.
			if (contrastCheckThread != null && contrastCheckThread.isAlive()) {
				contrastCheckThread.interrupt();
			}
			jProgressBar.setIndeterminate(false);
		} catch (Exception e) {}

		PanelPreviewSVG previewSVG = null;
		for (int i = 0; i < previewsContainerPanel.getComponentCount(); i++) {
			previewSVG = (PanelPreviewSVG) previewsContainerPanel.getComponent(i);
			previewSVG.freeResources();
		}

		previewsContainerPanel.removeAll();
	}

}
