/*
 * Runs an external command and relays what its QualcommParser reports to the FrameQualcommViewer
 * singleton. process() starts the command, then hands its process to a parser thread that calls
 * back into this object for messages, progress, errors and the end of the run. stop() ends a run
 * through the parser.
 */
package themeeditor.framework.qualcomm.export;

import java.io.IOException;

import javax.swing.ImageIcon;

import themeeditor.framework.view.qualcomm.export.FrameQualcommViewer;

public class Qualcomm implements QualcommParserListener {


	String command;

	QualcommParser qualcommParser;
	QualcommListener qualcommListener;

	public Qualcomm(String command) {

		this.command = command;

	}

	/**
	 * An IOException from starting the command reaches the caller. A RuntimeException is passed to
	 * the listener, so setExceptionListener must be called before this for that path to work.
	 */
	public void process() throws IOException {

		Process process;
		try {

			process = Runtime.getRuntime().exec(command);
			qualcommParser = new QualcommParser(process);
			qualcommParser.setExceptionListener(this);
			qualcommParser.start();

		} catch (RuntimeException e) {
			qualcommListener.catchException(e.getMessage());
		}

	}

	/**
	 * Called from the parser thread or its timer threads, not from the event thread.
	 */
	public void catchException(String ex, ImageIcon imageIcon) {
		FrameQualcommViewer.getInstance().setException(ex, imageIcon);
	}


	public void setExceptionListener(QualcommListener qualcommListener) {
		this.qualcommListener = qualcommListener;
	}
	
	public void msgProcess(String msg, ImageIcon imageIcon) {
		FrameQualcommViewer.getInstance().setMessage(msg, imageIcon);
	}

	public void setProgress(String progress) {
		FrameQualcommViewer.getInstance().setProgress(progress);
	}

	public void endProcess() {
		FrameQualcommViewer.getInstance().processEnded();
	}

	/**
	 * Before process() has created a parser, this does nothing.
	 */
	public void stop() {
		if (qualcommParser != null) {
			qualcommParser.cancel();
		}
	}
}
