package dormerix.core;

/**
 * Writes a message with its level (8 a warning, 16 an error) to standard error.
 */
public final class Log {
   public static void write(int level, String text) {
      // Prints, for example, "16: text".
      System.err.println((new StringBuffer()).append(level).append(": ").append(text).toString());
   }
}
