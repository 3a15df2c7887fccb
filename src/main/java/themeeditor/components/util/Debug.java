/*
 * Holds a global trace switch that starts on. println writes to standard output only while tracing
 * is on, whereas print always writes.
 */
package themeeditor.components.util;

public class Debug {

  private static boolean tracing = true;

  private Debug() {
  }

  public static void turnOn() {
    tracing = true;
  }

  public static void turnOff() {
    tracing = false;
  }

  public static boolean isTracing() {
    return tracing;
  }

  public static void println(String string) {
    if (tracing) {
      print(string + "\n");
    }
  }

  public static void print(String string) {
    System.out.print(string);
  }
}
