package themeeditor.framework;

/**
 * Settings are configuration property having possible values.
 */
public interface SettingInterface extends SingleFieldInterface, CorrectInterface {

    /**
     * get the possible values of the setting.
     *
     * @return array of strings
     */
    public String[] getAllowedValues();

    /**
     * Index of the currently set string value within the allowed values table.
     *
     * @return an integer
     */
    public int getCurrentValueIndex();

    /**
     * Sets the current value (String).
     * 
     * @param value the value to set
     */

    public void set(String value);    	

    /**
     * Gets the current string value.
     * 
     * @return a String
     */
    public String getAsString();

}
