package themeeditor.framework;

/**
 * When calling the isCorrect() method the element also set
 * itself as correct or not correct. it would be better to
 * provide an autonomous method for this, but it is difficult
 * as the concept of correctness relies on lots of members.
 * Moreover we are bound to call isCorrect to know whether the 
 * element is correct now... it is a hasChanged kind of test.
 */
public interface CorrectInterface {
	
	/**
	 * Calling this also records the element's correct state, so it is not a pure query.
	 */
	public boolean isCorrect();
	
	public boolean hasChangedSinceLastCorrect();	
}
