/*
 * Moves a window so its current size sits centred on the screen or over a parent, so the window
 * must be sized before the call.
 */
package themeeditor.components.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Places windows in the middle of the screen or of another window.
 */
public class CenterWindow {

  private CenterWindow() {
  }

  public static void center(Window window) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = window.getSize();
    // A 400x300 window on a 1920x1080 screen lands at (760, 390).
    window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
  }

  public static void center(Window parent, Window child) {
    Dimension size = child.getSize();
    child.setLocation(parent.getX() + (parent.getWidth() - size.width) / 2,
        parent.getY() + (parent.getHeight() - size.height) / 2);
  }
}
