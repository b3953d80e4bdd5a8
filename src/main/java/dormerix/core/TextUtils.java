package dormerix.core;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Splits text into lines and draws it with the game font.
 */
public final class TextUtils {
   /**
    * Breaks text at each separator, then wraps every part at spaces to the width in pixels. Font 0,
    * Game.font, is the only font. An empty text gives no lines.
    */
   public static Vector split(String text, String separator, int width, int font) {
      Vector lines = new Vector();
      if (text.length() == 0) {
         return lines;
      }

      // Pattern.quote takes the separator literally. Limit -1 keeps empty trailing parts, so a
      // text ending in the separator ends with an empty line.
      String[] parts = text.split(Pattern.quote(separator), -1);
      for(int part = 0; part < parts.length; ++part) {
         String line = "";
         String[] words = parts[part].split(" ");
         for(int word = 0; word < words.length; ++word) {
            String next = line.length() == 0 ? words[word] : (new StringBuffer()).append(line).append(' ').append(words[word]).toString();
            // A first word wider than the width still goes on its own line, unbroken.
            if (line.length() > 0 && Game.font.stringWidth(next) > width) {
               lines.addElement(line);
               next = words[word];
            }

            line = next;
         }

         lines.addElement(line);
      }

      return lines;
   }

   public static void drawString(String text, int x, int y, int anchor, int colour) {
      Game.font.draw(text, x, y, anchor, colour);
   }
}
