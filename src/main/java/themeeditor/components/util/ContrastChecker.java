/*
 * Holds several stateless tests of whether two AWT colours differ enough to be told apart. They
 * use weighted brightness, per-channel RGB distance, HSB geometry or coarse colour bands.
 * isContrastChecker is the entry point and delegates to the band test, isContrastCheckerTeste8.
 * isContrastCheckerTeste9 also falls back to that band test.
 */
package themeeditor.components.util;

import java.awt.Color;

public class ContrastChecker {

  /**
   * Weights the channels 299, 587 and 114 per thousand, giving 0 to 255. Pure red (255,0,0) gives
   * 76.245.
   */
  public double getBrightness(Color color) {
    return (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000.0;
  }

  /**
   * Absolute brightness gap, from 0 to 255.
   */
  public double getBrightness(Color color1, Color color2) {
    return Math.abs(getBrightness(color1) - getBrightness(color2));
  }

  /**
   * Black against white gives 255 and passes the 125 threshold.
   */
  public boolean isBrightness(Color color1, Color color2) {
    return getBrightness(color1, color2) > 125;
  }

  /**
   * Sum of the per-channel absolute gaps, from 0 to 765. Red (255,0,0) against blue (0,0,255)
   * gives 255+0+255=510.
   */
  public double getColourDifference(Color color1, Color color2) {

    return (Math.max(color1.getRed(), color2.getRed()) - Math.min(color1.getRed(), color2.getRed()))
            + (Math.max(color1.getGreen(), color2.getGreen()) - Math.min(color1.getGreen(), color2.getGreen()))
            + (Math.max(color1.getBlue(), color2.getBlue()) - Math.min(color1.getBlue(), color2.getBlue()));
  }

  /**
   * The red-against-blue example, at 510, clears the 500 threshold.
   */
  public boolean isColourDifference(Color color1, Color color2) {
    return getColourDifference(color1, color2) > 500;
  }

  /**
   * Works on HSB values in 0..1. Hue is not wrapped, so hues 0.95 and 0.05 differ by 0.9.
   */
  public boolean isContrastCheckerTeste1(Color color1, Color color2) {
    float[] hsb1 = Color.RGBtoHSB(color1.getRed(), color1.getGreen(), color1.getBlue(), null);
    float[] hsb2 = Color.RGBtoHSB(color2.getRed(), color2.getGreen(), color2.getBlue(), null);

    float hueDelta = Math.abs(Math.abs(hsb1[0]) - Math.abs(hsb2[0]));
    float saturationDelta = Math.abs(Math.abs(hsb1[1]) - Math.abs(hsb2[1]));
    float brightnessDelta = Math.abs(Math.abs(hsb1[2]) - Math.abs(hsb2[2]));

    return hueDelta > 0.1 || brightnessDelta > 0.8;
  }

  /**
   * The same channel sum as getColourDifference, but with a threshold of 150.
   */
  public boolean isContrastCheckerTeste2(Color color1, Color color2) {

    int iR = Math.abs(Math.abs(color1.getRed()) - Math.abs(color2.getRed()));
    int iG = Math.abs(Math.abs(color1.getGreen()) - Math.abs(color2.getGreen()));
    int iB = Math.abs(Math.abs(color1.getBlue()) - Math.abs(color2.getBlue()));
    return iR + iG + iB > 150;
  }

  /**
   * Requires both an RGB channel sum above 150 and a combined HSB brightness and saturation gap
   * above 2.
   */
  public boolean isContrastCheckerTeste3(Color color1, Color color2) {

    float[] hsb1 = Color.RGBtoHSB(color1.getRed(), color1.getGreen(), color1.getBlue(), null);
    float[] hsb2 = Color.RGBtoHSB(color2.getRed(), color2.getGreen(), color2.getBlue(), null);

    float hueDelta = Math.abs(Math.abs(hsb1[0]) - Math.abs(hsb2[0]));
    float saturationDelta = Math.abs(Math.abs(hsb1[1]) - Math.abs(hsb2[1]));
    float brightnessDelta = Math.abs(Math.abs(hsb1[2]) - Math.abs(hsb2[2]));

    int rgbDelta = Math.abs(Math.abs(color1.getRed()) - Math.abs(color2.getRed()))
            + Math.abs(Math.abs(color1.getGreen()) - Math.abs(color2.getGreen()))
            + Math.abs(Math.abs(color1.getBlue()) - Math.abs(color2.getBlue()));

    return rgbDelta > 150 && brightnessDelta + saturationDelta > 2;

  }

  /**
   * A looser form of isContrastCheckerTeste: brightness gap above 60 and channel sum above 150.
   */
  public boolean isContrastCheckerTeste4(Color color1, Color color2) {

    return (getBrightness(color1, color2) > 60) && (getColourDifference(color1, color2) > 150);
  }

  /**
   * Maps each colour to a point where hue is the angle, saturation times brightness is the radius
   * and brightness is the height. Black against white gives a distance term of 1, and its cube
   * root of 1 exceeds 0.7.
   */
  public boolean isContrastCheckerTeste5(Color color1, Color color2) {

    float[] hsb1 = Color.RGBtoHSB(color1.getRed(), color1.getGreen(), color1.getBlue(), null);
    float[] hsb2 = Color.RGBtoHSB(color2.getRed(), color2.getGreen(), color2.getBlue(), null);

    double aD1 = (Math.cos(hsb1[0] * Math.PI * 2) * hsb1[1] * hsb1[2]), bD1 = (Math.sin(hsb1[0] * Math.PI * 2) * hsb1[1] * hsb1[2]), I1 = hsb1[2];

    double aD2 = (Math.cos(hsb2[0] * Math.PI * 2) * hsb2[1] * hsb2[2]), bD2 = (Math.sin(hsb2[0] * Math.PI * 2) * hsb2[1] * hsb2[2]), I2 = hsb2[2];

    double DeltaA = aD2 - aD1, DeltaB = bD2 - bD1, DeltaL = I2 - I1;
    return Math.pow((DeltaA * DeltaA + DeltaB * DeltaB + DeltaL * DeltaL), (1.0 / 3)) > 0.7;
  }

  /**
   * The cube root of the squared sum must exceed 35, meaning the sum of squares must exceed 42875.
   * A gap in red alone needs at least 208, since 208 squared is 43264.
   */
  public boolean isContrastCheckerTeste6(Color color1, Color color2) {

    int iR = Math.abs(Math.abs(color1.getRed()) - Math.abs(color2.getRed()));
    int iG = Math.abs(Math.abs(color1.getGreen()) - Math.abs(color2.getGreen()));
    int iB = Math.abs(Math.abs(color1.getBlue()) - Math.abs(color2.getBlue()));

    double deltaL = iR, deltaA = iG, deltaB = iB;
    return Math.pow((deltaL * deltaL + deltaA * deltaA + deltaB * deltaB), (1.0 / 3)) > 35;
  }

  /**
   * For brightness b in 0..1 the radius works out to 4·b·s and the height to 4·b. The squared
   * distance must exceed 8. Black against white gives 4 squared, which is 16, and passes.
   */
  public boolean isContrastCheckerTeste7(Color color1, Color color2) {
    float[] hsb1 = Color.RGBtoHSB(color1.getRed(), color1.getGreen(), color1.getBlue(), null);
    float[] hsb2 = Color.RGBtoHSB(color2.getRed(), color2.getGreen(), color2.getBlue(), null);

    float SCALE = 2.0F;

    float HEXCONE1 = Math.abs(SCALE - Math.abs(2.0F + -hsb1[2] - SCALE / 2.0F) * SCALE) * hsb1[1] * 2.0F;

    double X1 = Math.cos(hsb1[0] * Math.PI * 2) * HEXCONE1, Y1 = Math.sin(hsb1[0] * Math.PI * 2) * HEXCONE1, Z1 = hsb1[2] * SCALE * 2.0F;

    float HEXCONE2 = Math.abs(SCALE - Math.abs(2.0F + -hsb2[2] - SCALE / 2.0F) * SCALE) * hsb2[1] * 2.0F;

    double X2 = Math.cos(hsb2[0] * Math.PI * 2) * HEXCONE2, Y2 = Math.sin(hsb2[0] * Math.PI * 2) * HEXCONE2, Z2 = hsb2[2] * SCALE * 2.0F;

    double deltaX = X2 - X1, deltaY = Y2 - Y1, deltaZ = Z2 - Z1;

    return Math.pow((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ), (1.0 / 3)) > 2;
  }

  /**
   * Shifting right by 6 keeps 2 bits, splitting each channel into four bands of 64. Values 63 and
   * 64 fall into different bands, while 64 and 127 share one.
   */
  public boolean isContrastCheckerTeste8(Color color1, Color color2) {
    final int SHIFT = 6;
    int r1 = color1.getRed() >> SHIFT;
    int g1 = color1.getGreen() >> SHIFT;
    int b1 = color1.getBlue() >> SHIFT;
    int r2 = color2.getRed() >> SHIFT;
    int g2 = color2.getGreen() >> SHIFT;
    int b2 = color2.getBlue() >> SHIFT;
    return r1 != r2 || g1 != g2 || b1 != b2;
  }

  public boolean isContrastCheckerTeste9(Color color1, Color color2) {

    float[] hsb1 = Color.RGBtoHSB(color1.getRed(), color1.getGreen(), color1.getBlue(), null);
    float[] hsb2 = Color.RGBtoHSB(color2.getRed(), color2.getGreen(), color2.getBlue(), null);

    // Rotates hue by half a turn and wraps values above 1, so 0.7 becomes 0.2; 0.5 becomes 1.0 and
    // is not wrapped.
    hsb1[0] = (hsb1[0] + 0.50F > 1.0F) ? (hsb1[0] + 0.50F) - 1.0F : (hsb1[0] + 0.50F);
    hsb2[0] = (hsb2[0] + 0.50F > 1.0F) ? (hsb2[0] + 0.50F) - 1.0F : (hsb2[0] + 0.50F);

    final float DELTA = 0.40F;

    // A rotated hue below 0.1 or above 0.9 means an original hue near 0.5. These three pairings,
    // the first also needing colour1's saturation above 0.9, return false without checking bands.
    if (hsb1[0] < (0.50 - DELTA) && hsb2[0] < (0.50 - DELTA) && hsb1[1] > (0.50 + DELTA)) {
      return false;
    } else if (hsb1[0] > (0.50 + DELTA) && hsb2[0] > (0.50 + DELTA)) {
      return false;
    } else if (hsb1[0] > (0.50 + DELTA) && hsb2[0] < (0.50 - DELTA)) {
      return false;
    } else {
      return isContrastCheckerTeste8(color1, color2);
    }
  }

  /**
   * Needs both a channel sum above 500 and a brightness gap above 125.
   */
  public boolean isContrastCheckerTeste(Color color1, Color color2) {
    return isColourDifference(color1, color2) && isBrightness(color1, color2);
  }

  public boolean isContrastChecker(Color color1, Color color2) {
    return isContrastCheckerTeste8(color1, color2);
  }
}
