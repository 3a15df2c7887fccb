package themeeditor.framework;

/**
 * StatusInterface constains default stati for active, inactive status and/or an unknown status.
 */
public interface StatusInterface {
	public static int ACTIVE = 0;
	public static int INACTIVE = 1;
	public static int UNKNOWN = 2;
	
	/**
	 * Labels indexed by the status codes above, so TEXT[getStatus()] names the status.
	 */
	public static String[] TEXT = {"active", "inactive", "unknown"};
	
	public int getStatus();	
}
