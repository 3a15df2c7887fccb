package themeeditor.framework;

/**
 * Audio resources, set and read as strings.
 */
public interface AudioInterface extends SingleFieldInterface, CorrectInterface, SupportedFormatInterface {
	
	/**
	 * Audio values are exchanged as strings; accepted extensions come from
	 * SupportedFormatInterface.
	 */
	public void set(String value);    	
	public String getAsString();	
}
