package themeeditor.framework.view.components;

/**
 * Implemented by components that switch between an edit mode and a view mode.
 */
public interface ControlInterface {

	/**
	 * Put in "edit mode"
	 */
	public void setEditMode( boolean enable );

	/**
	 * Put in "view mode"
	 */
	public void setViewMode( boolean enable );
}
