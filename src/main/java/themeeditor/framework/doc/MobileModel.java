package themeeditor.framework.doc;

/**
 * MobileModel is a simple model holding the model name and the image file of
 * the model.
 * MobileModel is immutable.
 * 
 */
public class MobileModel {
    /**
     * Never null or empty (checked in the constructor). Equality and hashing depend on it.
     */
    private String name;
    private String mobileImageFile;
    
    /**
     * @param name The name of the model
     * @param mobileImageFile - The image of the model 
     * @throws IllegalArgumentException if the name is null or empty
     */
    public MobileModel(String name, String mobileImageFile) throws IllegalArgumentException{
    	if (null == name || name.length() == 0) throw new IllegalArgumentException("MobileModel name cannot be empty");
        this.name = name;
        this.mobileImageFile = mobileImageFile;
    }

	/**
	 * @return the image file of the model
	 */
	public String getMobileImageFile() {
		return mobileImageFile;
	}

    /**
     * @return the model name
     */
    public String getName() {
        return name;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof MobileModel) {
            // Only the name is compared. Two models with the same name but different image files
            // are equal.
            ret = name.equals(((MobileModel)obj).getName());
        }
        return ret;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses the name only, to stay consistent with equals.
        return name.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer ret = new StringBuffer(getClass().getName() + "{");
        ret.append("name: " + name);
        ret.append(", mobileImageFile: " + mobileImageFile);
        ret.append("}");
        return ret.toString();
    }
}
