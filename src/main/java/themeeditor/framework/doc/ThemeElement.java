/*
 * Base for one editable theme entry, identified by key, category and domain and built from a JDOM
 * element. It keeps the owning Theme, the warning interface that receives correctness reports, and
 * a lazily created list of element listeners. A change is reported first to the Theme's listeners
 * and then to the element's own; dispose tells listeners before clearing the identity fields and
 * blocks new listeners.
 */
package themeeditor.framework.doc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.framework.CorrectInterface;
import themeeditor.framework.ThemeElementEventListener;
import themeeditor.framework.ThemeElementInterface;
import themeeditor.framework.WarningInterface;

public abstract class ThemeElement implements ThemeElementInterface, CorrectInterface, Comparable {
	/**
	 * Cleared by isCorrect and read through hasChangedSinceLastCorrect.
	 */
	protected boolean changedSinceLastCorrect;

	protected String key;
	protected String label;
	protected String category;
	protected String domain;
	protected boolean mandatory;
	protected WarningInterface warningInterface;

	private List themeElementEventListeners;
	private boolean disposed = false;
	private Theme theme;
	private ThemeElementHint hint;
	private boolean visible;
	/**
	 * Builds a ThemeElement from its xml element
	 * 
	 * @param element -
	 *            the xml element which this object is based on
	 * @param theme -
	 *            the theme which holds the element
	 */
	public ThemeElement(Element element, Theme theme) {
		this.theme = theme;

		// The key comes from the trimmed key child and the category from the element's own tag
		// name; the label starts equal to the key.
		key = element.getChildTextTrim("key");
		category = element.getName();
		domain = element.getChildTextTrim("domain");
		label = key;
		try {
			// In JDOM a missing child gives null, so mandatory is true only for the exact text "1"
			// and a missing tag means false.
			mandatory = "1".equals(element.getChildTextTrim("mandatory"));
		} catch (Exception e) {
			mandatory = false;
		}

		try {
			// visible unless explicitly set to "false"
			visible = !"false".equalsIgnoreCase(element.getChildTextTrim("visible"));
		} catch (Exception e) {
			visible = true;
		}
		
		// Theme sets its error manager first in each constructor, so elements built afterwards
		// receive it.
		warningInterface = theme.getErrorManager();
	}

	/**
	 * Builds a ThemeElement with the given domain
	 * 
	 * @param domain -
	 *            the domain of this element
	 * @param element -
	 *            an xml Element used to build the internal fields
	 * @param theme -
	 *            the theme which this object belongs to
	 */
	public ThemeElement(String domain, Element element, Theme theme) {
		this.theme = theme;

		key = element.getChildTextTrim("key");
		this.category = element.getName();
		// This constructor reads neither mandatory nor visible, so both keep Java's default false.
		this.domain = domain;
		label = key;
		
		warningInterface = theme.getErrorManager();
	}

	public synchronized void addEventListener(ThemeElementEventListener l) {
		// Adding to a disposed element fails; the list is made on first use, and null or already
		// registered listeners are ignored.
		if (disposed) {
			throw new RuntimeException("Theme Element Already Disposed");
		}
		if (themeElementEventListeners == null) {
			themeElementEventListeners = new ArrayList();
		}
		if (l != null && !themeElementEventListeners.contains(l)) {
			themeElementEventListeners.add(l);
		}
	}

	public synchronized void removeEventListener(ThemeElementEventListener l) {
		if (themeElementEventListeners != null && l != null) {
			themeElementEventListeners.remove(l);
		}
	}

	public Theme getTheme() {
		return theme;
	}

	public String getCategory() {
		return category;
	}

	public String getDomain() {
		return domain;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}
	
	public boolean isMandatory(){
		return mandatory;
	}
	
	public ThemeElementHint getHint(){
		return hint;
	}
	
	public void setHint(ThemeElementHint hint){
		this.hint = hint;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}

	public void setWarningInterface(WarningInterface warningInterface) {
		this.warningInterface = warningInterface;
	}

	public abstract void reset();

	/**
	 * Finalization runs dispose, so listeners may hear themeElementDisposed when the garbage
	 * collector reclaims the element.
	 */
	protected synchronized void finalize() {
		dispose();
	}

	protected synchronized void dispose() {
		disposed = true;
		// Listeners are told before key, label, category and domain are cleared, so they can still
		// read them.
		fireEventDisposed();

		key = null;
		label = null;
		category = null;
		domain = null;

		if (themeElementEventListeners != null) {
			themeElementEventListeners.clear();
		}
		themeElementEventListeners = null;
	}

	protected synchronized void fireEventChanged() {
		// The owning Theme's listeners are notified before the element's own.
		theme.fireThemeElementChangedEvent(this);
		if (themeElementEventListeners != null) {
			// A copy, so a listener may add or remove listeners while it is notified.
			Iterator it = new ArrayList(themeElementEventListeners).iterator();
			while (it.hasNext()) {
				try {
					((ThemeElementEventListener)it.next()).themeElementChanged(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected synchronized void fireEventDisposed() {
		if (themeElementEventListeners != null) {
			// A copy, so a listener may remove itself while it is notified.
			Iterator it = new ArrayList(themeElementEventListeners).iterator();
			while (it.hasNext()) {
				try {
					((ThemeElementEventListener)it.next()).themeElementDisposed(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Object clone() {
		ThemeElement obj = null;
		try {
			// Shallow copy: the clone shares theme, hint and warning interface. If cloning is not
			// supported, null is returned.
			obj = (ThemeElement) super.clone();

			obj.disposed = disposed;
			obj.key = key;
			obj.label = label;
			obj.category = category;
			obj.domain = domain;
			obj.themeElementEventListeners = null; // listeners are not shared with the clone
		} catch (CloneNotSupportedException e) {
		}
		return obj;
	}

	public int compareTo(Object other) {
		// Order is by key alone while equals also compares category and domain, so two elements
		// can compare as 0 without being equal.
		ThemeElement e = (ThemeElement) other;
		return key.compareTo(e.getKey());
	}

	public boolean equals(Object other) {
		// The cast is outside the try, so a non-ThemeElement argument throws ClassCastException; a
		// null argument or a null field ends in false through the caught exception.
		ThemeElement e = (ThemeElement) other;

		boolean retval = false;
		try {
			retval = key.equals(e.getKey()) && category.equals(e.category) && domain.equals(e.getDomain());
		} catch (Exception ex) {
		}

		return retval;
	}

	public int hashCode() {
		// Combines the three hashes with bitwise OR; elements equal under equals share all three
		// fields and so get the same hash.
		return key.hashCode() | category.hashCode() | domain.hashCode();
	}

	public boolean isCorrect() {
		// The base check always passes: it clears the change flag and reports the element as ok to
		// the warning interface, if one is set.
		changedSinceLastCorrect = false;
		if (warningInterface != null) {
			warningInterface.ok(this);
		}
		return true;
	}

	public boolean hasChangedSinceLastCorrect() {
		return changedSinceLastCorrect;
	}

}
