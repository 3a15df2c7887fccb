package themeeditor.framework.qualcomm.export;

/**
 * Interface que deve ser implementada pelas classes a serem avisadas
 * qdo ocorra alguma excecao na execucao do processo de um parser
 * qualquer
 *
 *
 */
public interface QualcommListener {

	/**
	 * Receives the message of a runtime failure raised while starting the process.
	 */
	public void catchException(String ex);

	/**
	 * Receives the progress, a percentage in text.
	 */
	public void setProgress(String progress);

	/**
	 * Called once the process has ended.
	 */
	public void processEnded();

}
