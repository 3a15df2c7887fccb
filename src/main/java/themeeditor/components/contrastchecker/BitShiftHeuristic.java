/*
 * Treats two colors as contrasting when any RGB channel differs after dropping its low six bits.
 * Both weights are zero, so its goodness is zero either way.
 */
package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on the initial BIT
 */
public final class BitShiftHeuristic extends ContrastChecker {

    private static final String NAME = "Bit Shift";
    private final int bit = 6;
    
    public BitShiftHeuristic() {
        setGoodWeight(0.0);
        setBadWeight(0.0);
    }
        
    protected final boolean verifyContrast(final Color c1, final Color c2) {        
        // Each channel shifts to 0..3. For example, red 63 and 64 give 0 and 1 and differ, while
        // red 0 and 63 both give 0.
        return (((c1.getRed() >> bit) != (c2.getRed() >> bit)) ||
                ((c1.getGreen() >> bit) != (c2.getGreen() >> bit)) ||
                ((c1.getBlue() >> bit) != (c2.getBlue() >> bit)));
    }

    public String getName() { return NAME; }
}
