package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.graphics.Graphics;

import java.util.Vector;

/**
 * Light text centred on a dark box, its lines split at '\u00ff' and wrapped. An animated panel
 * types its text out, 40 letters a second.
 */
public final class TextPanel {
   private final boolean animated;
   private final int x;
   private final int y;
   private final int width;
   private final int height;
   private Vector lines = new Vector();
   private float shown = 0.0F;

   public TextPanel(boolean animated, int x, int y, int width, int height) {
      this.animated = animated;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public void setText(String text) {
      this.lines = TextUtils.split(text, "\u00ff", this.width - 40, 0);
      // New text types out from its first letter again.
      this.shown = 0.0F;
   }

   public void update(float seconds) {
      this.shown += seconds;
   }

   /**
    * Draws nothing while the text is empty.
    */
   public void draw() {
      if (this.lines.isEmpty()) {
         return;
      }

      Graphics.fillRect(0, this.x, this.y, this.width, this.height);
      int lineHeight = Game.font.getHeight();
      int top = this.y + (this.height - lineHeight * this.lines.size()) / 2;
      // Letters allowed so far: 1.5 s gives 60.
      int letters = this.animated ? (int)(this.shown * 40.0F) : Integer.MAX_VALUE;
      for (int line = 0; line < this.lines.size() && letters > 0; ++line) {
         String text = (String)this.lines.elementAt(line);
         TextUtils.drawString(text.substring(0, Math.min(letters, text.length())), this.x + this.width / 2, top + line * lineHeight, 17, 0x00ffffff);
         // The budget runs across lines: 60 letters with a 45-letter first line leave 15 for the
         // second.
         letters -= text.length();
      }
   }
}
