/*
 * Adds a fourth parameter to the format-element hint: the resource file's name when a file is set
 * and exists on disk, otherwise a no-file key.
 */
package themeeditor.framework.view.components.hint;

import themeeditor.framework.doc.Resource;

public class ResourceHint extends FormatElementHint {
	
	private final String messageFormatKey = "ResourceHint.messageFormatKey";
	private final Object[] messageParams = new Object[4];
	protected Resource resource;

	protected ResourceHint(Resource resource) {
		super(resource);
		this.resource = resource;
	}

	protected String getMessageFormatKey() {
		return messageFormatKey;
	}

	protected Object[] getMessageParams() {
		return messageParams;
	}

	protected void fillParams() {
		super.fillParams();
		Object[] p = getMessageParams();

		// A null file and a file that does not exist on disk both give the no-file key. The name
		// is read only after both checks pass.
		if (resource.getFile() == null || !resource.getFile().exists()) {
			p[3] = "ResourceHint.noFile";
		} else {
			p[3] = resource.getFile().getName();
		}
	}

}
