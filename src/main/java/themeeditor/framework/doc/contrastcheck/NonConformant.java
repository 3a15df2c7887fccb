/*
 * A theme message for a foreground/background pair reported by the contrast analysis, carrying the
 * analysis entry that produced it. The foreground is the message's element and the background its
 * offended element, and the message argument holds the conflict score as a percentage. Two
 * messages are equal when they name the same two elements by identity, whatever their scores, so a
 * message built from a new analysis matches an earlier one for the same pair.
 */
package themeeditor.framework.doc.contrastcheck;

import themeeditor.components.svg.contrast.ElementContrastInfo;
import themeeditor.framework.ContrastInterface;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.ThemeMessage;

public class NonConformant extends ThemeMessage {
	private boolean ignored = false;

	private ElementContrastInfo sourceEci;

	private double FUZZY_BORDER = 0.0;

	/**
	 * Copy constructor.
	 */
	public NonConformant(NonConformant nc) {
		// The new message shares the same analysis entry object instead of copying it.
		this(nc.getFore(), nc.getBack(), nc.getEci());
	}

	public NonConformant(FormatElement fore, FormatElement back,
			ElementContrastInfo sourceEci) {
		// Example: a conflict score of 0.37 gives the argument 37.0.
		super(fore, "nonconformat.conflict_message", new Object[] { new Double(
				sourceEci.getConflictScore() * 100.0d) }, back);
		this.sourceEci = sourceEci;
	}

	/**
	 * Is true if the fore or background element has changed since the last
	 * contrast check
	 */
	public boolean isDirty() {
		// Both elements must implement ContrastInterface, or these casts fail.
		ContrastInterface fore = (ContrastInterface) getFore();
		ContrastInterface back = (ContrastInterface) getBack();
		return fore.hasChangedSinceLastContrastCheck()
				|| back.hasChangedSinceLastContrastCheck();
	}

	public ElementContrastInfo getEci() {
		return sourceEci;
	}

	public double getConflictScore() {
		return sourceEci.getConflictScore();
	}

	/**
	 * returns true if the conflict score between elements is not 0
	 */
	public boolean isBad() {
		return !isGood();
	}

	/**
	 * Only an exact zero counts as good; any nonzero score, however small, makes isBad true.
	 */
	public boolean isGood() {
		return sourceEci.getConflictScore() == 0.0d;
	}

	public FormatElement getFore() {
		return (FormatElement) getElement();
	}

	public FormatElement getBack() {
		return (FormatElement) getOffendedElement();
	}

	/**
	 * Returns true if both messages has same elements
	 */
	public boolean equals(Object target) {
		boolean toReturn = false;
		if (target instanceof NonConformant) {
			NonConformant nc = (NonConformant) target;
			toReturn = nc.getBack() == this.getBack()
					&& nc.getFore() == this.getFore();
		}
		return toReturn;
	}
}
