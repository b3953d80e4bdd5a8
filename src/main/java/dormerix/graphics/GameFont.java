package dormerix.graphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * A sans-serif font of one size, measured once.
 */
public final class GameFont {
   private final Font font;
   private final FontMetrics metrics;

   public GameFont(int size, boolean bold) {
      this.font = new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, size);
      // Measured on a 1 by 1 image, so sizes are known before any window exists.
      this.metrics = (new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)).createGraphics().getFontMetrics(this.font);
   }

   public int getHeight() {
      return this.metrics.getHeight();
   }

   public int stringWidth(String text) {
      return this.metrics.stringWidth(text);
   }

   /**
    * Prepares digits and signs for drawing; this font draws them as they are.
    */
   public String format(String text) {
      return text;
   }

   public void draw(String text, int x, int y, int anchor, int colour) {
      int left = Graphics.anchorX(x, this.stringWidth(text), anchor);
      int top = Graphics.anchorY(y, this.getHeight(), anchor);
      // drawString takes the baseline; adding the ascent makes y the top of the text box.
      Graphics.drawString(text, left, top + this.metrics.getAscent(), this.font, colour);
   }
}
