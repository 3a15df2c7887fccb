package themeeditor.components.io.image;

import java.net.URL;

/**
 * Reads a WBMP picture; ImageIO reads it the same way as a BMP.
 */
public class WBMP extends BMP {

    public WBMP(URL url) {
        super(url);
    }
}
