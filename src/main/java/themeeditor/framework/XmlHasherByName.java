/*
 * Keys XML elements by tag name for an XmlHasher over the given reader, so same-named elements
 * share one hash key.
 */
package themeeditor.framework;

import org.jdom.Element;

import themeeditor.components.io.xml.XmlHasher;
import themeeditor.components.io.xml.XmlReader;

final class XmlHasherByName extends XmlHasher {

    public XmlHasherByName(XmlReader reader) {
	super(reader, null);
    }

    //////////////////////////////
    /////// XmlHasher Methods ////
    /////////////////////////////
    
    protected String calcHashKey(Element element) {
	return element.getName();
    }    
}
