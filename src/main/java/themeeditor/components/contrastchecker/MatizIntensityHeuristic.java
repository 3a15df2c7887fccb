/*
 * Treats two colors as contrasting when their hues differ by more than 0.1 or their brightness by
 * more than 0.8, all on the 0..1 scale of Color.RGBtoHSB. A pass scores 0.7 and a fail scores
 * -0.55.
 */
package themeeditor.components.contrastchecker;

import java.awt.Color;

/**
 * Calculate the Contrast and compares the colors based on the first heuristic
 */
public class MatizIntensityHeuristic extends ContrastChecker {

    private static final String NAME = "Matrix Intensity";
    private final double matizRange = 0.1;
    private final double intensityRange = 0.8;
    
    public MatizIntensityHeuristic() {
        setGoodWeight(0.7);
        setBadWeight(0.55);
    }
        
    protected final boolean verifyContrast(final Color c1, final Color c2) {
        float[] hsb1 = Color.RGBtoHSB(c1.getRed(), c1.getGreen(), c1.getBlue(), null);
        float[] hsb2 = Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), null);
        
        // Hue is not wrapped around, so 0.95 and 0.05 count as 0.9 apart.
        float hSub = Math.abs(Math.abs(hsb1[0]) - Math.abs(hsb2[0]));
        // Index 2 is brightness, so black against white gives 1.0.
        float sSub = Math.abs(Math.abs(hsb1[2]) - Math.abs(hsb2[2]));
        
        return (hSub > matizRange || sSub > intensityRange);
    }
    
    public String getName() { return NAME; }
}
