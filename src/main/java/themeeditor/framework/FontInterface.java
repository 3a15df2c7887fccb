package themeeditor.framework;

/**
 * This interface allows to access font sizes and font faces contained within a font element.
 */
public interface FontInterface extends MultipleFieldInterface, CorrectInterface {

    /**
     * Font fields are addressed by index and read or written as strings.
     */
    public void set(int index, String value);
    public String get(int index);
}
