package themeeditor.framework.view.components;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.Resource.Resource;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeElementHint;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.ThemeMessageListener;
import themeeditor.framework.doc.ThemeMessageManager;
import themeeditor.framework.view.components.hint.ThemeElementHintFactory;

/**
 * <p>PanelStatusBar gestisce la barra di stato dell'applicazione
 */

public class PanelStatusBar extends JPanel implements LocalizationEventListener, ThemeLinkInterface, ThemeEventListener,
		ThemeMessageListener, ResourceSelectionListener, MouseListener {

	/**
	 * Costante di altezza della barra di stato.
	 */
	private final static int STATUS_BAR_HEIGHT = 17;

	/**
	 * Label contenente il messaggio di stato corrente.
	 */
	protected JLabel lMessage = new JLabel(" ");

	/**
	 * Label contenente la dimensione corrente del tema.
	 */
	protected JLabel lThemeSizeLabel = new JLabel("");

	/**
	 * Icona indicante gli errori
	 */
	protected JLabel lErrorIcon = new JLabel("");

	/**
	 * Label contenente il numero di errori corrente.
	 */
	protected JLabel lErrorCount = new JLabel("");

	/**
	 * Icona indicante i conflitti.
	 */
	protected JLabel lConflictIcon = new JLabel("");

	/**
	 * Label contenente il numero di conflitti corrente.
	 */
	protected JLabel lConflictCount = new JLabel("");


	/**
	 * Theme contenente il tema corrente.
	 */
	private Theme currTheme;

	/**
	 * Numero corrente di errori.
	 */
	private int currErrorCount;

	/**
	 * Dimensione corrente del tema. Per eliminare la necessità di calcolarlo ogni volta.
	 */
	private long currThemeSize;

	/**
	 * Numero di conflitti corrente.
	 */
	private int currConflictCount;

	/**
	 * STringa contenente il messaggio di stato corrente.
	 */
	private String currMessage = " ";

	/**
	 * Suggerimento corrente.
	 */
	private ThemeElementHint lastHint;


	/**
	 * Crea un nuovo PanelStatusBar vuoto.
	 */
	public PanelStatusBar() {
		// Build errors are silently ignored and the bar may stay partly built.
		try {
			jbInit();
		} catch (Exception e) {

		}
	}


	/**
	 * Costruisce tutta la componentistica della barra di stato.
	 */
	protected void jbInit() {

		// Everything stays disabled until linkView attaches a theme.
		this.setEnabled(false);
		lThemeSizeLabel.setEnabled(false);
		lErrorIcon.setEnabled(false);
		lErrorCount.setEnabled(false);
		lConflictIcon.setEnabled(false);
		lConflictCount.setEnabled(false);

		this.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		this.add(lMessage);

		// The glue keeps the message on the left and pushes size, errors and conflicts to the
		// right.
		this.add(Box.createHorizontalGlue());

		this.add(lThemeSizeLabel);

		JSeparator s1 = new JSeparator(JSeparator.VERTICAL);
		s1.setMaximumSize(new Dimension(8, STATUS_BAR_HEIGHT));
		this.add(s1);

		this.add(lErrorIcon);

		JSeparator s2 = new JSeparator(JSeparator.VERTICAL);
		s2.setMaximumSize(new Dimension(8, STATUS_BAR_HEIGHT));
		this.add(s2);

		this.add(lErrorCount);

		JSeparator s3 = new JSeparator(JSeparator.VERTICAL);
		s3.setMaximumSize(new Dimension(8, STATUS_BAR_HEIGHT));
		this.add(s3);

		this.add(lConflictIcon);

		JSeparator s4 = new JSeparator(JSeparator.VERTICAL);
		s4.setMaximumSize(new Dimension(8, STATUS_BAR_HEIGHT));
		this.add(s4);

		this.add(lConflictCount);


		lErrorIcon.setIcon(Resource.imageIconError);
		lConflictIcon.setIcon(Resource.imageIconWarning2);

		// Fixed sizes keep the labels from shifting as the numbers change width.
		Dimension dim = new Dimension(100, STATUS_BAR_HEIGHT);
		lThemeSizeLabel.setPreferredSize(dim);
		lThemeSizeLabel.setMaximumSize(dim);
		lThemeSizeLabel.setMinimumSize(dim);

		dim = new Dimension(70, STATUS_BAR_HEIGHT);
		lConflictCount.setSize(dim);
		lConflictCount.setPreferredSize(dim);
		lConflictCount.setMaximumSize(dim);
		lConflictCount.setMinimumSize(dim);
		lConflictCount.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		// Both the count and the icon respond to clicks; mouseClicked maps them to the same list.
		lConflictCount.addMouseListener(this);

		dim = new Dimension(70, STATUS_BAR_HEIGHT);
		lErrorCount.setPreferredSize(dim);
		lErrorCount.setMaximumSize(dim);
		lErrorCount.setMinimumSize(dim);
		lErrorCount.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		lErrorCount.addMouseListener(this);

		dim = new Dimension(STATUS_BAR_HEIGHT, STATUS_BAR_HEIGHT);
		lErrorIcon.setPreferredSize(dim);
		lErrorIcon.setMaximumSize(dim);
		lErrorIcon.setMinimumSize(dim);
		lErrorIcon.addMouseListener(this);

		lConflictIcon.setPreferredSize(dim);
		lConflictIcon.setMaximumSize(dim);
		lConflictIcon.setMinimumSize(dim);
		lConflictIcon.addMouseListener(this);

		SelectionController.getInstance().addResourceSelectionListener(this);

		Localization.addEventListener(this);
		currentLocaleChanged();
	};


	/**
	 * Questo metodo viene chiamato quando è cambiata la lingua utilizzata nall'applicazione.
	 */
	public synchronized void currentLocaleChanged() {

		// Also used as the general refresh after any counter change. Text is set on the event
		// thread, and the fields are read when the task runs, so the last values win.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Integer division: 1536 bytes shows as 1kb, and under 1024 bytes shows 0kb.
				lThemeSizeLabel.setText(Localization.get("PanelStatusBar.theme_size") + " " + (currThemeSize / 1024) + "kb");
				lConflictCount.setText(currConflictCount + " " + Localization.get("PanelStatusBar.conflicts"));
				lErrorCount.setText(currErrorCount + " " + Localization.get("PanelStatusBar.errors"));
				// A blank space rather than an empty string keeps the label's height.
				if (lastHint != null)
					currMessage = lastHint.getHint();
				else
					currMessage = " ";
				lMessage.setText(currMessage);
				validate();
			}
		});

	}


	/**
	 * 
	 * @return il Theme corrente.
	 */
	public synchronized Theme getCurrTheme() {
		return currTheme;
	}


	/**
	 * 
	 * @param currTheme il Theme corrente.
	 */
	public synchronized void setCurrTheme(Theme currTheme) {
		this.currTheme = currTheme;
		updateCounters(currTheme);
	}


	/**
	 * Aggiunge l'oggetto corrente come MessageListener e ThemeEventListener del tema specificato.
	 */
	public synchronized void linkView(Theme theme) {
		// The size is read before setCurrTheme because setCurrTheme triggers the refresh that
		// shows it.
		theme.addThemeEventListener(this);
		theme.getErrorManager().addThemeErrorListener(this);
		currThemeSize = theme.getFileSize();
		setCurrTheme(theme);

		// abilita i componenti
		this.setEnabled(true);
		lThemeSizeLabel.setEnabled(true);
		lErrorIcon.setEnabled(true);
		lErrorCount.setEnabled(true);
		lConflictIcon.setEnabled(true);
		lConflictCount.setEnabled(true);
	}


	/**
	 * Rimuove l'oggetto correntte come Listener del tema corrente.
	 */
	public synchronized void unlinkView() {
		// The null checks make unlinking without a linked theme harmless.
		if (this.currTheme != null) {
			if (currTheme.getErrorManager() != null)
				currTheme.getErrorManager().removeThemeErrorListener(this);
		}
		currErrorCount = 0;
		currThemeSize = 0;
		currConflictCount = 0;
		currMessage = " ";
		currTheme = null;

		// disabilita i componenti
		this.setEnabled(false);
		lThemeSizeLabel.setEnabled(false);
		lErrorIcon.setEnabled(false);
		lErrorCount.setEnabled(false);
		lConflictIcon.setEnabled(false);
		lConflictCount.setEnabled(false);

		// Cleared before the refresh so the message goes back to blank.
		lastHint = null;
		currentLocaleChanged();
	}


	/**
	 * 
	 * Aggiorna i contatori di errori e conflitti per il tema specificato.
	 * 
	 * @param theme
	 */
	private void updateCounters(Theme theme) {
		// Events from other themes, or arriving with no theme linked, are ignored.
		if (theme == currTheme && currTheme != null) {
			ThemeMessageManager messageManager = theme.getErrorManager();
			if (messageManager != null) {
				// Ignored messages are not counted: 7 non-conformant with 2 ignored shows 5
				// conflicts.
				currConflictCount = messageManager.getNonConformantCounter() - messageManager.getIgnoredCounter();
				currErrorCount = messageManager.getErrorCounter();
				currentLocaleChanged();
			}
		}
	}


	/**
	 * @overrides
	 * themeIgnoredMessageAdded in interface ThemeMessageListener
	 */
	public synchronized void themeIgnoredMessageAdded(Theme theme, ThemeMessage ignoredThemeMessage) {
		updateCounters(theme);
	}


	/**
	 * @overrides
	 * themeIgnoredMessageRemoved in interface ThemeMessageListener
	 */
	public synchronized void themeIgnoredMessageRemoved(Theme theme, ThemeMessage ignoredThemeMessage) {
		updateCounters(theme);
	}


	/**
	 * @overrides
	 * themeMessageAdded in interface ThemeMessageListener
	 */
	public synchronized void themeMessageAdded(Theme theme, ThemeMessage themeMessage) {
		updateCounters(theme);
	}


	/**
	 * @overrides
	 * themeMessageRemoved in interface ThemeMessageListener
	 */
	public synchronized void themeMessageRemoved(Theme theme, ThemeMessage themeMessage) {
		updateCounters(theme);
	}


	public synchronized void themeClosed(Theme theme) {}


	public synchronized void themeElementValueChanged(Theme theme, ThemeElement changedElement) {}


	public synchronized void themeReady(Theme theme) {}


	/**
	 * Se il tema dato corrisponde all'attuale si aggiorna la dimensione corrente.
	 */
	public synchronized void themeSaved(Theme theme) {
		// Saves of other themes do not change the shown size.
		if (theme == currTheme) {
			currThemeSize = theme.getFileSize();
			currentLocaleChanged();
		}
	}


	/**
	 * Se il theme dato corrisponde all'attuale viene impostato come Hint il ThemeElemtn dato.
	 */
	public synchronized void selectedResourceChanged(Theme theme, ThemeElement res) {
		if (theme == currTheme) {
			// The hint for the selected element becomes the status message on the next refresh.
			this.lastHint = ThemeElementHintFactory.getThemeElementHint(res);
			currentLocaleChanged();
		}
	}


	/**
	 * @overrides
	 * mouseClicked in interface MouseListener
	 */
	public void mouseClicked(MouseEvent e) {
		Object s = e.getSource();
		if (s == lConflictCount || s == lConflictIcon) {
			SelectionController.getInstance().showNonConformantList();
		} else if (s == lErrorCount || s == lErrorIcon) {
			SelectionController.getInstance().showErrorList();
		}
	}


	/**
	 * @overrides
	 * mouseEntered in interface MouseListener
	 */
	public void mouseEntered(MouseEvent e) {}


	/**
	 * @overrides
	 * mouseExited in interface MouseListener
	 */
	public void mouseExited(MouseEvent e) {}


	/**
	 * @overrides
	 * mousePressed in interface MouseListener
	 */
	public void mousePressed(MouseEvent e) {}


	/**
	 * @overrides
	 * mouseReleased in interface MouseListener
	 */
	public void mouseReleased(MouseEvent e) {}

}
