package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on different
 * heuristics and fertilities.
 *
 */
public class ContrastCheckerManager {

    /**
     * Cut off Score
     */
    private double CUTOFF_SCORE;

    /**
     * Objects for checking different heuristics
     */
    protected ContrastCheckerInterface[] cci = new ContrastCheckerInterface[] {
            /* W3C Heuristic */
            new W3CHeuristic(),

            /* HP Heuristic */
            new HPHeuristic(),

            /*
             * Measures if the intensity and matiz is close to the prespecified,
             * value
             */
            new MatizIntensityHeuristic()};

    /**
     * Default Constructor
     */
    public ContrastCheckerManager() {
        // Zero is within the [-1, 1] range that setCutoff enforces.
        setCutoff(0.0);
    }

    /**
     * Test if the two colours are good; currently always false.
     */
    public final boolean isGood(final Color c1, final Color c2) {
        return false;
    }

    /**
     * Get sum Score
     */
    protected final double sum(final Color c1, final Color c2) {
        // The result is the mean over all checkers, so it stays in [-1, 1] like the cutoff. With
        // W3C passing (1.0), HP failing (-0.78) and Matiz passing (0.7), it is 0.92 / 3, about
        // 0.307.
        double sum = 0;
        int size = cci.length;
        for (int i = 0; i < size; i++)
            sum += cci[i].getGoodness(c1, c2);

        return (sum / size);
    }

    public ContrastCheckerInterface get(int index) throws IllegalArgumentException {
        
        int size = cci.length;
        // Valid indexes run from 0 to size - 1.
        if (index < 0 || index >= size) 
                throw new IllegalArgumentException (
                "Index [" +index+"] out of bounds: [0..." +size+ "]");
        return cci[index];
    }        
    
    /**
     * Get the Size of the array
     */
    public int size() {
        return cci.length;
    }
    
    /**
     * Set Cutoff Threshold
     */
    public void setCutoff(final double cutoff) {
        // The cutoff is limited to the same [-1, 1] range as the averaged score from sum.
        if(Math.abs(cutoff) > 1) throwException(cutoff);
        CUTOFF_SCORE = cutoff;
    }

    /**
     * Get Cuttof Score
     */
    public double getCutoff() {
        return CUTOFF_SCORE;
    }
    
    private final void throwException(final double input) throws IllegalArgumentException {
            throw new IllegalArgumentException ("Invalid Cutoff Score [" +input+
                    "] is not in the range [-1.0 ... 1.0]");        
    }
}
