/*
 * Resolves every external entity to the config.dtd stored under the mobile family folder given at
 * construction, ignoring the requested public id and file name.
 */
package themeeditor.framework.doc.io.xml;

import org.xml.sax.InputSource;

import themeeditor.ThemeEditor;
import themeeditor.components.io.xml.SystemResolver;

public final class ConfigStcResolver extends SystemResolver {
    private String mobileFamily;

    @SuppressWarnings("unused")
	private ConfigStcResolver() {

    }

    public ConfigStcResolver(String mobileFamily) {
	this.mobileFamily = mobileFamily;
    }

    protected InputSource resolve(String publicId, String fileName)
	    throws Exception {
	// The path is the family name, a slash, then config.dtd.
	return new InputSource(ThemeEditor.getReferenceAsStream(mobileFamily + "/config.dtd"));
    }
}
