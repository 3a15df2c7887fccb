/*
 * Resolves each external entity by opening the requested file name as a reference stream, ignoring
 * the public id.
 */
package themeeditor.framework.doc.io.xml;

import org.xml.sax.InputSource;

import themeeditor.ThemeEditor;
import themeeditor.components.io.xml.SystemResolver;

public final class ReferenceResolver extends SystemResolver {

	protected InputSource resolve(String publicId, String fileName)
			throws Exception {
		return new InputSource(ThemeEditor.getReferenceAsStream(fileName));
	}
}
