package themeeditor.components.io.image;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Reads a BMP picture (or, through WBMP, a WBMP one) with ImageIO; getImage is null when it cannot be read.
 */
public class BMP {

    private Image image;

    public BMP(URL url) {
        try {
            image= ImageIO.read(url);
        } catch (IOException e) {
            image= null;
        }
    }

    public Image getImage() {
        return image;
    }
}
