/*
 * Shares loaded images among callers through one static map keyed by URL, with each entry a Tuple
 * that holds the image. getImage reuses a stored Tuple, calling inc, or creates and stores a new
 * one. dispose(url) calls dec and drops the entry once dec returns true, while dispose() kills
 * every entry and empties the map. The File overloads convert the file to a URL first. All public
 * methods synchronize on the class, so the map is only used under that lock.
 */
package themeeditor.components;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class ImagePool {
    static protected HashMap hash = new HashMap(100);
    // Must init with some meaningful size
    private ImagePool() {
    };

    static synchronized public void dispose() {
      // Release all held images
      Iterator iter = hash.values().iterator();
      while (iter.hasNext()) {
        ((Tuple)iter.next()).kill();
      }
      hash.clear();
    }

    static synchronized public Image getImage(URL url) throws FileNotFoundException {
        Tuple tuple = (Tuple) hash.get(url);

        if (tuple != null) {
          tuple.inc();
        } else {
          tuple = new Tuple(url);
          hash.put(url, tuple);
        }
        return tuple.image;
    }

    static synchronized public Image getImage(File file) {
        try {
          return getImage(file.toURL());
        } catch (Exception ex) {
          // Any failure, such as a URL conversion error or FileNotFoundException, becomes a null
          // result.
          return null;
        }
    }

    static synchronized public BufferedImage getBufferedImage(URL url)
            throws FileNotFoundException {
        BufferedImage bImage = null;
        Image image = getImage(url);

        // Draws the pooled image into a new ARGB buffer, so the caller gets its own copy.
        bImage = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);

        bImage.getGraphics().drawImage(image, 0, 0, null);

        return bImage;
    }

    static synchronized public void dispose(URL url) {
        // An unknown URL is ignored.
        if (!hash.containsKey(url)) return;
        Tuple tuple = (Tuple) hash.get(url);

        if (tuple.dec()) {
          tuple.kill();
          hash.remove(url);
        }
    }

    static synchronized public void dispose(File file) {
        try {
          dispose(file.toURL());
        } catch (Exception ex) {}
    }
}
