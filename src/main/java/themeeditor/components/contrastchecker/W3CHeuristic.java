package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on the
 * World Web Consortium (W3C) standards
 *
 */
public final class W3CHeuristic extends ContrastChecker {

    private static final String NAME = "W3C";
    public static final int MIN_BRIGHNESS_DIFF = 125;
    public static final int MIN_COLOR_DIFF_RANGE = 500;
    
    public W3CHeuristic() {
        setGoodWeight(1.0);
        setBadWeight(0.6);
    }
            
    /**
     * Get brighteness for a give color
     */
    public static double getBrightness(final Color c) {
        // Brightness ranges over 0..255 because the weights sum to 1000.
        return ((c.getRed() * 299) + 
                (c.getGreen() * 587) +
                (c.getBlue() * 114)) /  1000.0;
    }
    
    /**
     * Measure the absolute different brighteness between two colors
     */
    public static double getBrightnessDiff(final Color c1, final Color c2) {        
        return Math.abs(getBrightness(c1) - getBrightness(c2));
    }
    
    /**
     * Test is the brightness between two colors are greater
     * than @brightnessRage.
     */
    public final boolean isBrightness(final Color c1, final Color c2) {
        return getBrightnessDiff(c1,c2) > MIN_BRIGHNESS_DIFF;
    }
    
    /*
    * Get the color difference 
    */
    public static double getColourDifference(final Color c1, final Color c2) {
        // The difference ranges over 0..765.
        return Math.max(c1.getRed(), c2.getRed()) - Math.min(c1.getRed(), c2.getRed()) +
          (Math.max(c1.getGreen(), c2.getGreen()) - Math.min(c1.getGreen(), c2.getGreen())) +
          (Math.max(c1.getBlue(), c2.getBlue()) - Math.min(c1.getBlue(), c2.getBlue()));
    }

    /*
     * Measure the color distance between two colors
     */
    public final boolean isColourDifference(final Color c1, final Color c2) {
        return getColourDifference(c1,c2) > MIN_COLOR_DIFF_RANGE;
    }
                
    protected final boolean verifyContrast(final Color c1, final Color c2) {
        return isColourDifference(c1, c2) && isBrightness(c1, c2);
    }
    
    public String getName() { return NAME; }
    
    /**
     * Get the conflict score between the two colors (1 is the most conflicting --
     * 0 is the of least conflict)
     */
    public static double getConflictScore(final Color c1, final Color c2) {
        // Each score is the shortfall from its threshold as a fraction of that threshold. A colour
        // difference of 250 gives (500 - 250) / 500 = 0.5, and a brightness gap of 100 gives (125
        // - 100) / 125 = 0.2. The larger value, 0.5, is returned.
        final double colorScore = (MIN_COLOR_DIFF_RANGE - getColourDifference(c1,c2)) / 
             MIN_COLOR_DIFF_RANGE;

        final double brightnessScore = (MIN_BRIGHNESS_DIFF - getBrightnessDiff(c1,c2)) /
             MIN_BRIGHNESS_DIFF;

        final double value = brightnessScore > colorScore ? brightnessScore : colorScore;
        // Negative values are clamped to 0. Identical colours score 1. A difference of exactly 500
        // scores 0, yet verifyContrast still fails it because that test requires strictly greater.
        return value > 0 ? value : 0;
    }
}
