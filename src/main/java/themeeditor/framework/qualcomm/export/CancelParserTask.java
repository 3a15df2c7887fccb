/*
 * Timer task that ends a QualcommParser run when a read from the process has not finished by the
 * time it fires; typeTask selects the message text from TASK_TYPE_EXCEPTION.
 */
package themeeditor.framework.qualcomm.export;

import java.util.TimerTask;

class CancelParserTask extends TimerTask {

	public static final int TASK_TYPE_MSG = 0;
	public static final int TASK_TYPE_ERROR = 1;

	private final String[] TASK_TYPE_EXCEPTION = {
		"Timeout in Qualcomm Parser",
		"Timeout in Error Qualcomm Parser"
	};

	QualcommParser qualcommParser;
	int typeTask;

	CancelParserTask(QualcommParser qualcommParser, int typeTask) {
		this.qualcommParser = qualcommParser;
		this.typeTask = typeTask;
	}

	public void run() {
		// The parser sets this flag to true after each read, so a read that returned in time is
		// not cancelled.
		if (!qualcommParser.isDoneReadLine()) {
			qualcommParser.cancelParserTask(this.TASK_TYPE_EXCEPTION[this.typeTask]);
		}
	}
}
