/*
 * Runs a contrast analysis over every preview SVG element of a theme and turns each reported
 * foreground/background pair into a NonConformant message. Pairs whose conflict score reaches the
 * cutting threshold are queued for adding to the theme's error manager, and the rest for removal.
 * Both queues are applied together on the Swing event thread while the error manager is locked.
 * The threshold is a static value kept in user preferences, and check returns the mean score of
 * the elements.
 */
package themeeditor.framework.doc.contrastcheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.contrast.AnalyzeData;
import themeeditor.components.svg.contrast.ElementContrastInfo;
import themeeditor.framework.ContrastInterface;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class ContrastCheck {
	private final static double DEFAULT_CUTTING_SCORE = 0.5d;

	private static double contrastCuttingScore = DEFAULT_CUTTING_SCORE;

	/**
	 * Messages to add in the current run; both lists are cleared at the start of each check, which
	 * is synchronized so only one run fills them at a time.
	 */
	private ArrayList addList = new ArrayList();

	private ArrayList removeList = new ArrayList();

	public ContrastCheck() {
	}

	/**
	 * Must not be called on the Swing event thread, because invokeAndWait throws an Error there.
	 * Example: three elements scoring 0.2, 0.4 and 0.9 return 0.5; an empty array gives 0/0, which
	 * is NaN for doubles.
	 */
	public synchronized double check(final Theme theme) {
		final long time = System.currentTimeMillis();
		// One list shared by all elements of this run and passed to AnalyzeData for each.
		final Vector infoList = new Vector();
		ElementSVG[] elements = theme.getPreviewSvg();
		double contrastScore = 0;

		addList.clear();
		removeList.clear();
		for (int i = 0, length = elements.length; i < length; i++) {
			double score = check(elements[i], theme, infoList);
			contrastScore += score;
		}

		contrastScore = contrastScore / elements.length;

		try {
			// Waits for the event thread to finish, so the score is returned only after the
			// messages are updated; any exception from the wait is swallowed.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					synchronized (theme.getErrorManager()) {
						// Removals come first, so a pair that conflicts in one preview element and
						// not in another keeps its message.
						Iterator iRemove = removeList.iterator();
						while (iRemove.hasNext()) {
							theme.getErrorManager().removeNonConformant(
									(NonConformant) iRemove.next());
						}
						Iterator iAdd = addList.iterator();
						while (iAdd.hasNext()) {
							theme.getErrorManager().addNonConformant(
									(NonConformant) iAdd.next());
						}
					}
					System.out.println("messages Added");
				}
			});
		} catch (Exception e) {
		}

		System.out.println("ContrastCheck.check().end = "
				+ (System.currentTimeMillis() - time) + " ms");
		return contrastScore;
	}

	/**
	 * Marks every resource as contrast-checked before the analysis, then sorts each entry in
	 * infoList. Example with the default score 0.5: a pair scoring 0.5 is queued for adding and
	 * one scoring 0.49 for removal.
	 */
	private double check(ElementSVG element, Theme theme, Vector infoList) {

		notifyResources(theme);
		double score = AnalyzeData.check(element, infoList);

		Iterator iElements = infoList.iterator();
		while (iElements.hasNext()) {
			ElementContrastInfo eci = (ElementContrastInfo) iElements.next();
			NonConformant nc = buildNonConformant(eci, theme);
			if (nc != null) {
				// Uses the cached static score, which reflects user preferences only after
				// getContrastCuttingScore or setContrastCuttingScore has run.
				if (eci.getConflictScore() >= contrastCuttingScore) {
					addList.add(nc);
				} else {
					removeList.add(nc);
				}
			}
		}
		return score;
	}

	/**
	 * Looks both names up in the theme; if either is missing, the names are printed and null is
	 * returned, so the pair is skipped.
	 */
	private NonConformant buildNonConformant(ElementContrastInfo eci,
			Theme theme) {
		String foreName = eci.getNameForeElement();
		String backName = eci.getNameBackElement();
		FormatElement fore = theme.getResource(foreName);
		FormatElement back = theme.getResource(backName);
		NonConformant nc = null;
		if (fore == null || back == null) {
			System.out.println("Error: fore=" + foreName);
			System.out.println("Error: back=" + backName);
		} else {
			nc = new NonConformant(fore, back, eci);
		}
		return nc;
	}

	private void notifyResources(Theme theme) {
		FormatElement resources[] = theme.getResources();
		int len = resources.length;
		for (int i = 0; i < len; i++) {
			if (resources[i] instanceof ContrastInterface) {
				ContrastInterface res = (ContrastInterface) resources[i];
				res.setContrastChecked();
			}
		}
	}

	/**
	 * Returns the cutting score between two resources to consider a forbidden
	 * contrast combination
	 */
	public static double getContrastCuttingScore() {
		// Reads the stored value on each call and refreshes the cached score that check uses; 0.5
		// when nothing is stored.
		Preferences pref = Preferences.userNodeForPackage(Theme.class);
		contrastCuttingScore = pref.getDouble("contrastCuttingScore",
				DEFAULT_CUTTING_SCORE);
		return contrastCuttingScore;
	}

	/**
	 * Writes both the preference and the cache, so the next check uses the new score.
	 */
	public static void setContrastCuttingScore(double score) {
		Preferences pref = Preferences.userNodeForPackage(Theme.class);
		pref.putDouble("contrastCuttingScore", score);
		contrastCuttingScore = score;
	}
}
