package themeeditor.framework;

/**
 * Setting Elements have the possibility of being checked versus color
 * categories in order to verify the suitability of their contrast
 * ratio.
 */
public interface ContrastInterface {

	/**
	 * return true if the element has changed since the 
	 * last contrast check.
	 */
	public boolean hasChangedSinceLastContrastCheck();
	
	/**
	 * The element is told of the end of the elements loop for contrast
	 * checking.
	 */
	public void setContrastChecked();
}
