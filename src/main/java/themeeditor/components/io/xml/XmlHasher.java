package themeeditor.components.io.xml;

import java.text.ParseException;
import java.util.HashMap;

import org.jdom.Element;

/**
 * XmlReader with hashing search ability. The children of the root element are hashed
 * on a key calculated by the subclass.
 */
public abstract class XmlHasher extends XmlReader {
	protected HashMap elementHash = null;
	protected String hashKey = null;

	/** Hash the children of the current element of the given reader. */
	public XmlHasher(XmlReader root, String hashKey) {
		// Builds over the current element of the given reader. hashKey is assigned before
		// preload() because calcHashKey may read it.
		super(root);
		this.hashKey = hashKey;
		preload();
	}

	/** Visit the element with the specified hashkey. */
	public void visit(String key) throws ParseException {
		// Values are positions in rootChildren, so this turns a key into a visit by index.
		Integer iVisit = (Integer)elementHash.get(key);
		if(null == iVisit) {
			throw new ParseException("Atribute ["+key+"] not found.", 0);
		} else {
			visit(iVisit.intValue());
		}
	}
	
	/** Visit the element with the specified hashkey and return the element text. */
	public String getText(String key) throws ParseException {
		visit(key);
		return getText();
	}
	
	/** Hash all the parse tree children once. */
	protected void preload() {
		// The map is built once, from the children present at construction.
		elementHash = new HashMap(200, 0.75f);
		int size = rootChildren.size();
		for(int i = 0; i < size; i++) {
			// Duplicate keys overwrite each other, so the last child with a given key wins.
			String key = calcHashKey((Element)rootChildren.get(i));
			elementHash.put(key, new Integer(i));
		}
	}
	
	/** Implement a way to calculate the hash key of the element. */
	protected abstract String calcHashKey(Element e);
}
