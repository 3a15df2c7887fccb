package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on different
 * heuristics and fertilities.
 *
 */
abstract class ContrastChecker implements ContrastCheckerInterface {
    
    /**
     * Good Weight
     */
    protected double GOOD_WEIGHT = 0;
        
    /**
     * Bad Weight
     */
    protected double BAD_WEIGHT = 0;
    
    /**
     * Verify Contrast
     */
    protected abstract boolean verifyContrast(final Color c1, final Color c2);
    
    /**
     * Get the goodness weight according to the give two colors.
     */    
    public double getGoodness(final Color c1, final Color c2) {
        // Passing contrast yields the good weight and failing yields the bad weight negated, so
        // with both weights in [-1, 1] the result also stays in [-1, 1].
        return (verifyContrast(c1, c2) ? getGoodWeight() : (-getBadWeight()));
    }
    
    /**
     * Get Good Weight
     */
    public double getGoodWeight() { return GOOD_WEIGHT; }
    
    /**
     * Set Good Weight
     */
    public void setGoodWeight(double weight) throws IllegalArgumentException {
        // Rejected weights throw before assignment, so the previous weight stays in place.
        if(Math.abs(weight) > 1.0) throwException(weight);
        GOOD_WEIGHT = weight;
    }

    /**
     * Get Bad Weight
     */
    public double getBadWeight() { return BAD_WEIGHT; }

    /**
     * Set Bad Weight
     */
    public void setBadWeight(double weight) throws IllegalArgumentException {
        if(Math.abs(weight) > 1.0) throwException(weight);
        BAD_WEIGHT = weight;
    }
                
    private final void throwException(final double input) throws IllegalArgumentException {
            throw new IllegalArgumentException ("Invalid weight [" + input +
                    "] is not in the range [-1.0 ... 1.0]");        
    }
}
