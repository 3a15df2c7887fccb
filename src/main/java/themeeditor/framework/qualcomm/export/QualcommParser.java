package themeeditor.framework.qualcomm.export;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Timer;

import javax.swing.ImageIcon;

import themeeditor.Resource.Resource;

/**
 * Thread that reads the process's standard output and error one line at a time, each read guarded
 * by a timeout that cancels the run.
 */
public class QualcommParser extends Thread {
	private final int ERRO = 0;
	private final int WARN = 1;
	private final int INFO = 2;
	private final int PROG = 3;
	private final int _END = 4;
	/**
	 * Lines are colon-separated fields, e.g. "INFO:12:Done" gives type INFO, id 12 and description
	 * Done.
	 */
	private final int posMsgType = 0;       //Posicao para tipo da Mensagem "ERRO", "INFO", "PROGRESS", "_END"
	private final int posMsgID = 1;         //Posicao para taboa do ID
	private final int posMsgDesc = 2;       //Posicao para mensagem rettona pelo Qualcomm encarecida em msgtable
	/**
	 * Descriptions longer than this many characters are cut, e.g. a 95-character text keeps its
	 * first 80.
	 */
	private final int maxMessageLength = 80;
	/**
	 * Milliseconds a single line read may take before the run is cancelled.
	 */
	private final int TIMER_PROCESS = 10000;
	private final String FORMAT_INCORRECT = "Stream is incorret format";

	private Process process;

	private Hashtable msgTable = new Hashtable();
	private Hashtable iconTable = new Hashtable();

	private boolean cancel;

	private String line;
	private String errorLine;
	private String exception;

	private ImageIcon icon;

	private QualcommParserListener qualcommParserListener;
	private Timer timer;

	private boolean isDoneReadLine;

	private String[] stream;

	public QualcommParser(Process process) {
		this.process = process;
		loadTable();
		loadIcon();
	}

	private void loadTable() {
		msgTable.put("WARN", new Integer(this.WARN));
		msgTable.put("ERRO", new Integer(this.ERRO));
		msgTable.put("PROG", new Integer(this.PROG));
		msgTable.put("INFO", new Integer(this.INFO));
		msgTable.put("_END", new Integer(this._END));
	}

	private void loadIcon() {
		iconTable.put("WARN", Resource.imageIconWarning2);
		iconTable.put("ERRO", Resource.imageIconBad);
		iconTable.put("INFO", Resource.imageIconInfo);
		iconTable.put("_END", Resource.imageIconOK);
	}

	public void setExceptionListener(QualcommParserListener qualcommListener) {
		this.qualcommParserListener = qualcommListener;
	}

	public void run() {
		try {
			BufferedReader outReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

			// Each pass reads one stdout line, then one stderr line when one is waiting, so a
			// command that writes nothing to stderr is not held up.
			do {

				isDoneReadLine = false;
				timer = new Timer();
				timer.schedule(new CancelParserTask(this, CancelParserTask.TASK_TYPE_MSG), this.TIMER_PROCESS);
				line = outReader.readLine();

				isDoneReadLine = true;
				timer.cancel();


				isDoneReadLine = false;
				timer = new Timer();
				timer.schedule(new CancelParserTask(this, CancelParserTask.TASK_TYPE_ERROR), this.TIMER_PROCESS);
				errorLine = errorReader.ready() ? errorReader.readLine() : null;

				isDoneReadLine = true;
				timer.cancel();

				// Output that ends without an _END line ends the run as a malformed stream.
				if (line == null && !cancel) {
					cancelParserTask(FORMAT_INCORRECT);
				}

				// Checked after both reads, so a cancel from a timer stops the loop here.
				if (cancel) {
					break;
				}

				parser();

				// An _END line has cancelled the run: no read follows it.
			} while (!cancel);
		} catch (IOException e) {
			cancelParserTask(e.getMessage());
		}

	}

	private void concatMsg() {

		// Only the description is truncated; type and id are left as they are.
		if (stream.length > 2) {
			if (stream[2].length() > maxMessageLength) {
				stream[2] = stream[2].substring(0, maxMessageLength);
			}
		}
	}

	private String formatMsg() throws ArrayIndexOutOfBoundsException{
		StringBuffer sb = new StringBuffer();
		sb.append(stream[posMsgID]).append(":").append(stream[posMsgDesc]);
		return sb.toString();

	}

	private void parser() {

		Integer messageType = null;
		int i;
		try {
			// Only the first three fields are used, so "ERRO:5:a:b" is shown as "5:a".
			stream = line.split(":");
			// Lines whose type is not in msgTable are skipped without notice.
			messageType = (Integer) msgTable.get(stream[posMsgType]);
			if (messageType != null) {
				i = messageType.intValue();
				icon = (ImageIcon) iconTable.get(stream[posMsgType]);

				concatMsg();

				//Criando resposta para a linha
				switch (i) {
					case ERRO: {
						qualcommParserListener.msgProcess(formatMsg(), icon);
						break;
					}

					case WARN: {
						qualcommParserListener.msgProcess(formatMsg(), icon);
						break;
					}
					case INFO: {
						qualcommParserListener.msgProcess(formatMsg(), icon);
						break;
					}
					case PROG: {
						// The id field holds the percentage here, e.g. "PROG:45" reports "45".
						qualcommParserListener.setProgress(stream[posMsgID]);
						break;
					}
					case _END: {

						// A nonzero end code, anything but "0" or "00", is shown with the error
						// icon; either way progress goes to 100 and the process stops.
						if (!"00".equals(stream[posMsgID]) && !"0".equals(stream[posMsgID])) {
							icon = (ImageIcon) iconTable.get("ERRO");
							qualcommParserListener.msgProcess(formatMsg(), icon);
						} else {
							qualcommParserListener.msgProcess(formatMsg(), icon);
						}
						qualcommParserListener.setProgress("100");
						cancel();
						break;
					}
				}
			}
		} catch (NullPointerException ne) {
		} catch (ArrayIndexOutOfBoundsException ae) {
			// A line missing a field it needs, e.g. "INFO:7" without a description, aborts the
			// whole run.
			cancelParserTask(FORMAT_INCORRECT);
		}

	}

	/**
	 * Also called from the timer thread; the flag makes run() leave its loop after the current
	 * reads, or right after the line that called it.
	 */
	public void cancel() {
		cancel = true;
		process.destroy();
		qualcommParserListener.endProcess();
	}

	/**
	 * Shared path for timeouts, read errors and malformed lines: stop, force progress to 100, then
	 * report msg.
	 */
	public void cancelParserTask(String msg) {

		icon = (ImageIcon) iconTable.get("_ERROR");

		this.cancel();
		qualcommParserListener.setProgress("100");
		qualcommParserListener.catchException(msg, icon);
	}

	public boolean isDoneReadLine() {
		return isDoneReadLine;
	}

}
