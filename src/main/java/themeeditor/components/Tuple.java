package themeeditor.components;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.FileNotFoundException;
import java.net.URL;

import javax.swing.ImageIcon;

import themeeditor.components.io.image.BMP;
import themeeditor.components.io.image.WBMP;

/**
 * Handles a couple (Image,Integer) to allow image cache.
 */
class Tuple implements ImageObserver {
    /**
     * The shared cached image; it is null after kill.
     */
    Image image;
    private int count;

    /**
     * Initilizes the image and sets the count to 1.
     * 
     * @param  url  the pathname to the image file
     * @throws  FileNotFoundException  if the image can't be loaded
     * @see  ImageIcon
     */
    Tuple(URL url) throws FileNotFoundException {
        // The decoder is picked by the file suffix, ignoring case. Anything other than bmp or wbmp
        // is loaded through ImageIcon.
        if (Tuple.isBMP(url)) {
            image= (new BMP(url)).getImage();
        } else if (isWBMP(url)) {
            image= (new WBMP(url)).getImage();
        } else {
            image= (new ImageIcon(url)).getImage();    
        }
        // A load that yields no image is reported as FileNotFoundException carrying the URL text.
        if (null == image) {
            throw new FileNotFoundException(url.toString());
        } else {
            // The creating holder counts as the first user. With no further inc, one dec brings
            // the count to 0 and the next one returns true.
            count= 1;
        }
    }

    /**
     * Increments the count value for this tuple.
     */
    synchronized void inc () { count++; }

    /**
     * Decrements the count value for this tuple and returns true if
     * the count dropped below zero.
     */
    synchronized boolean dec () { count--; return (0 > count); }

    /**
     * Flushes the internal data and sets the count to -1.
     */
    synchronized void kill () { image.flush(); image= null; count= -1; }

    /**
     * JDK 1.1 compliant image updating: stores the updated image and
     * wakes up waiting blocks.
     */
    public synchronized boolean imageUpdate (Image img, int infoflags, int x, int y, int width, int height) {
        boolean hasAllBits= ((infoflags & (ALLBITS | PROPERTIES | HEIGHT | WIDTH)) == (ALLBITS | PROPERTIES | HEIGHT | WIDTH)) || ((infoflags & ERROR) == ERROR);
        if (hasAllBits) {
            image= img; notifyAll ();
        }
        //
        return hasAllBits;
    }
    
    /**
     * Checks whether the URL names a BMP file.
     * 
     * @param  url  the pathname to the image file
     */
    private static final boolean isBMP(URL url) {
        // Without a '.', lastIndexOf returns -1 and the whole path is compared as the suffix.
        String name= url.getFile();
        String suffix= name.substring(name.lastIndexOf('.')+1);
        return (suffix.equalsIgnoreCase("bmp"));
    }

    private static final boolean isWBMP(URL url) {
        String name= url.getFile();
        String suffix= name.substring(name.lastIndexOf('.')+1);
        return (suffix.equalsIgnoreCase("wbmp"));
    }
}
