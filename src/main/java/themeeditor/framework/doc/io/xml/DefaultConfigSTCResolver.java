/*
 * Resolves every external entity to the top-level config.dtd reference stream, whatever public id
 * or file name the parser asks for.
 */
package themeeditor.framework.doc.io.xml;

import org.xml.sax.InputSource;

import themeeditor.ThemeEditor;
import themeeditor.components.io.xml.SystemResolver;

public final class DefaultConfigSTCResolver extends SystemResolver {

	protected InputSource resolve(String publicId, String fileName)
			throws Exception {
		return new InputSource(ThemeEditor.getReferenceAsStream("config.dtd"));
	}
}
