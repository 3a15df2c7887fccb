package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on different
 * heuristics and fertilities.
 *
 */
public interface ContrastCheckerInterface {
    
    /**
     * Get the goodness weight according to the give two colors.
     */    
    public double getGoodness(final Color c1, final Color c2);

    /**
     * Get Good Weight
     */
    public double getGoodWeight();
    
    /**
     * Set Good Weight
     */
    public void setGoodWeight(double weight) throws IllegalArgumentException;

    /**
     * Get Bad Weight
     */
    public double getBadWeight();

    /**
     * Set Bad weight
     */
    public void setBadWeight(double weight) throws IllegalArgumentException;    
    
    /**
     * Get the name of the cecker
     */
    public String getName();
}
