/*
 * Reduces an entity's system id to its last path segment and lets the subclass supply the input
 * for it; SAX errors pass through, other failures are printed and give null.
 */
package themeeditor.components.io.xml;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolve XML schema system id.
 */
public abstract class SystemResolver implements EntityResolver {

	/** Resolve XML schema system relative path. */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		String fileName = systemId;
		// strip path
		if(!systemId.equals("")) {
			// A backslash is only searched when no slash exists, e.g. "a/b/x.dtd" gives "x.dtd".
			int lastSeparator = systemId.lastIndexOf('/');
			if(lastSeparator < 0) {
				lastSeparator = systemId.lastIndexOf('\\');
			}
			// A separator only at index 0 keeps the id whole, so "/x.dtd" stays unchanged.
			if(lastSeparator == 0) {
				fileName = systemId;
			} else {
				fileName = systemId.substring(lastSeparator+1);
			}
		}
		InputSource is = null;
		try {
			is = resolve(publicId, fileName);
		} catch (SAXException saxEx) {
			throw saxEx;
		} catch (Exception exc) {
			System.out.println("Exception "+exc+" on resolving entity "+systemId+".");
			exc.printStackTrace(System.err);
		}
		return is;
	}
	
	protected abstract InputSource resolve(String publicId, String fileName) throws Exception;
}
