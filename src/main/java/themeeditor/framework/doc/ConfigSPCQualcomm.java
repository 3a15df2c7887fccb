package themeeditor.framework.doc;

import java.io.InputStream;
import java.text.ParseException;

import themeeditor.Resource.Localization;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.Summary;

/**
 * this class extends ConfigSPC to add the support for Qualcomm format
 */
public class ConfigSPCQualcomm extends ConfigSPC {

    /**
     * Constructor for parsing an existing package
     * @param is the config.spc input stream
     * @exception ParseException
     */
    public ConfigSPCQualcomm(InputStream is) throws ParseException {
        // Parsing is left to the parent unchanged, and the stream is closed by the time this
        // constructor returns.
        super(is);
    }

    /**
	 * the package repository requires a certain format for the metadata file:
	 * config.spc
	 * 
	 * @param sum
	 *            summary
	 * @param elements
	 *            resources
	 * @param supportedModels
	 *            models
	 */
	public ConfigSPCQualcomm(final Summary sum, final FormatElement[] elements,
			final String[] supportedModels) throws Exception {
		// The parent constructor calls build(elements), which runs the override in this class, so
		// hidden elements are handled there as well.
		super(sum, elements, supportedModels);
	}

    /**
     * another build method, this time not what the Config wants (as is
     * overrided in this class), but what the Doc needs. It adds just what is
     * needed for the spc and pdb format.
     * Just like the super implementation, but taking into account [HIDDEN]
     * elements
     * 
     * @param elements
     *            FormatElement[]
     */
    protected void build(FormatElement[] elements) throws Exception {
        int length = elements.length;

        // Apart from the visibility test, each branch matches the parent's build, so a change to
        // one must be repeated in the other.
        for (int i = 0; i < length; ++i) {

            // only add mandatory elements, non-default elements, hidden
            // elements and settings. No spare resources here.
            if (elements[i].isMandatory() || !elements[i].isDefault()
                    || !elements[i].isVisible() || elements[i] instanceof Setting) {
                final String sAssigned;

                if (elements[i] instanceof Resource) {

                    final Resource res = (Resource) elements[i];
                    sAssigned = res.getSuggestedFileName();
                    final String sKey = res.getKey();

                    // if a value has not been assigned. Dialog to user
                    if (res.isMandatory()
                            && (sAssigned == null || ""
                                    .equals(sAssigned))) {
                        // As in the parent, a missing mandatory resource only queues a message,
                        // while a non-ASCII file name aborts the whole build.
                        Doc.addMessage(sKey
                                + " : This is a selection mandatory resource. "
                                + "Please assign it to a resource file");
                    } else if (!Localization
                            .hasJustPrintableAscii7(sAssigned)) {
                        // file names must be printable ASCII
                        throw new Exception("Filename [" + sAssigned
                                + "] has unacceptable characters. "
                                + "The theme was not saved");
                    } else {
                        resourceHash.put(sKey, sAssigned);
                    }

                } else if (elements[i] instanceof Setting) {

                    final Setting res = (Setting) elements[i];
                    sAssigned = res.getAsString();
                    final String sKey = res.getKey();

                    // if a value has not been assigned. Dialog to user
                    if (res.isMandatory() && sAssigned.equals("")) {
                        Doc
                                .addMessage(sKey
                                        + " : This is a assignment mandatory setting. "
                                        + "Please assign a value");
                    } else {
                        settingHash.put(sKey, sAssigned);
                    }
                } else if (elements[i] instanceof Application) {

                    final Application res = (Application) elements[i];
                    sAssigned = res.getAsString();
                    final String sKey = res.getKey();

                    // if a value has not been assigned. Dialog to user
                    if (res.isMandatory() && sAssigned.equals("")) {
                        Doc
                                .addMessage(sKey
                                        + " : This is a assignment mandatory setting. "
                                        + "Please assign a value");
                    } else {
                        applicationHash.put(sKey, sAssigned);
                    }

                }
            }
        }
    }
}
