package themeeditor.components.io.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

import org.apache.xerces.parsers.DOMParser;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

import themeeditor.framework.doc.io.xml.ReferenceResolver;

/**
 * Read XML file.
 */
public class XmlReader {
	/**
	 * rootElement is the parent; element is the current cursor and always belongs to it or is it.
	 */
	protected Element rootElement;
	protected Element element;
	/**
	 * Always the child list of rootElement. visit() and size() index into it.
	 */
	protected List rootChildren;

	public XmlReader(InputStream is) throws ParseException {
		// Uses the default ReferenceResolver for DTD lookups.
		build(startXML(is, new ReferenceResolver()));
	}
	
	/** Read the XML from the stream using the given resolver. */
	public XmlReader(InputStream is, SystemResolver resolver) throws ParseException {
		build(startXML(is, resolver));
	}

	/** Read the XML from the stream using the given resolver and doctype. */
	public XmlReader(InputStream is, SystemResolver resolver, String keyword, String publicId, String systemId) throws ParseException {
		build(startXML(is, resolver, keyword, publicId, systemId));
	}

	/** Use the current element of another reader as root. */
	public XmlReader(XmlReader root) {
		// Shares the other reader's current Element object. Navigating this reader does not move
		// the other one.
		build(root.element);
	}

	private void build(Element root) {
		this.rootElement = root;
		rootChildren = rootElement.getChildren();
		element = rootElement;
	}

	/** Number of children of the root element. */
	public int size() {
		return rootChildren.size();
	}

	/** Visit the supplied numbered element. */
	public void visit(int pos) {
		// pos must be from 0 to size()-1, otherwise List.get throws IndexOutOfBoundsException.
		element = (Element) rootChildren.get(pos);
	}

	/** Make the current element the root and visit its first child. */
	public void travel() {
		// The children are read from the cursor before rootElement is reassigned. visit(0) throws
		// when the new root has no children.
		rootChildren = element.getChildren();
		rootElement = element;
		visit(0);
	}
	
	/** Get the root element name. */
	public String getRootName() {
		return rootElement.getName();
	}

	/** Return the root element content. */
	public String getRootText() {
		return rootElement.getText();
	}

	/** Return the root element attribute. */
	public String getRootAttribute(String name) {
		return rootElement.getAttributeValue(name);
	}

	/** Return the current element type. */
	public String getName() {
		return element.getName();
	}

	/** Return the current element content. */
	public String getText() {
		return element.getText();
	}

	/** Return the current element attribute. */
	public String getAttribute(String name) {
		return element.getAttributeValue(name);
	}

	/** Parse the stream with a validating parser. */
	protected Element startXML(InputStream is, SystemResolver resolver) throws ParseException {
		Element res = null;
		try {
			// Parses with validation on, so a DTD is still needed, and the resolver supplies it.
			SAXBuilder parser = new SAXBuilder(true);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.setEntityResolver(resolver);
			Document fromFile = parser.build(is);
			res = fromFile.getRootElement();
		} catch (Exception exEx) {
			// Every failure, including validation errors, becomes a ParseException at offset 0
			// that carries only the cause's text.
			throw new ParseException("Error initializing XML parser because "+exEx, 0);
		}

		return res;
	}
	
	/** Parse the stream, set the given doctype and parse it again with validation. */
	protected Element startXML(InputStream is, SystemResolver resolver, String keyword, String publicId, String systemId) throws ParseException {
		Element res = null;
		// The JDOM order is element name, public id, system id.
		DocType dtd = new DocType(keyword, publicId, systemId);
		try {
			DOMBuilder builder = new DOMBuilder();
			DOMParser parser = new DOMParser();
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			InputSource in = new InputSource(is);
			parser.parse(in);
			org.w3c.dom.Document dom = parser.getDocument();
			Document doc = builder.build(dom);
			doc.setDocType(dtd);
			
			// The whole document is held in memory again as bytes for the second pass.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			XMLOutputter outp = new XMLOutputter();
			outp.output(doc, baos);
			baos.flush();
			baos.close();
			byte[] xmlBytes = baos.toByteArray();
			
			InputStream inNew = new ByteArrayInputStream(xmlBytes);
			
			SAXBuilder parser2 = new SAXBuilder(true);
			// The new system id goes through the resolver, which reduces it to a file name.
			parser2.setEntityResolver(resolver);
			Document fromFile = parser2.build(inNew);
			res = fromFile.getRootElement();
		} catch (Exception exEx) {
			throw new ParseException("Error initializing XML parser because "+exEx, 0);
		}

		return res;
	}
}
