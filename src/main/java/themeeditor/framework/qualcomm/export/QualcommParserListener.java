/*
 * Callbacks a QualcommParser makes while reading a process's output: messages with icons, progress
 * text, errors and the end of the run.
 */
package themeeditor.framework.qualcomm.export;

import javax.swing.ImageIcon;

public interface QualcommParserListener {

	public void catchException(String exception, ImageIcon icon);

	public void msgProcess(String line, ImageIcon icon);

	public void setProgress(String progress);

	public void endProcess();

}
