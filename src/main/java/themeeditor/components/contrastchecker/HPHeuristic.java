package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on the
 * Hewlett Packard training set.
 *
 */
public final class HPHeuristic extends ContrastChecker {

    private static final String NAME = "Hewlett Packard";
    private final int brightnessRange = 125;
    private final int colorDifferenceRange = 400;
    
    public HPHeuristic() {
        setGoodWeight(0.95);
        setBadWeight(0.78);
    }
            
    /*
     * Get brightess for a give color
     */
    public final double getBrightness(final Color c1) {
        // The three weights add up to 1000, so brightness ranges over 0..255.
        return ((c1.getRed() * 299) + 
                (c1.getGreen() * 587) +
                (c1.getBlue() * 114)) /  1000.0;
    }
    
    /*
     * Measure the absolute brightess between two colors
     */
    public final double getBrightness(final Color c1, final Color c2) {        
        return Math.abs(getBrightness(c1) - getBrightness(c2));
    }
    
    /*
     * Test is the brightness between two colors are greater
     * than @brightnessRage.
     */
    public final boolean isBrightness(final Color c1, final Color c2) {
        return (getBrightness(c1,c2) > brightnessRange);
    }
    
    /*
    * Get the colour difference between two colors
    */
    public final double getColourDifference(final Color c1, final Color c2) {
        // This is the sum of the absolute channel differences, ranging from 0 to 765.
        return (Math.max(c1.getRed(), c2.getRed()) - Math.min(c1.getRed(), c2.getRed()))
        + (Math.max(c1.getGreen(), c2.getGreen()) - Math.min(c1.getGreen(), c2.getGreen()))
        + (Math.max(c1.getBlue(), c2.getBlue()) - Math.min(c1.getBlue(), c2.getBlue()));
    }
    
    /*
     * Measure the color distance between two colors
     */
    public final boolean isColourDifference(final Color c1, final Color c2) {
        return (getColourDifference(c1,c2) > colorDifferenceRange);
    }
        
    protected final boolean verifyContrast(final Color c1, final Color c2) {
        // Both tests are strict and both must hold. Black against white gives a difference of 765
        // (over 400) and a brightness gap of 255 (over 125), so it passes.
        return (isColourDifference(c1, c2) && isBrightness(c1, c2));
    }
    
    public String getName() { return NAME; }
}
