package themeeditor.framework;

/**
 * <p>This interface allows to access elements contained within a summary element.</p>
 */
public interface SummaryInterface extends MultipleFieldInterface, CorrectInterface {

    /**
     * Summary fields are addressed by index and read or written as strings.
     */
    public void set(int index, String value);
    public String get(int index);
}
