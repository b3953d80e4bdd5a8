/*
 * Shows text as wrapped lines centred in a box, over what MessageScreen draws. setText splits the
 * text into content at the box width less 40 pixels. drawContent paints as many lines from scroll
 * onward as fit between top and bottom. Up and Down move scroll only in a scrollable dialog, and
 * other keys go on to MessageScreen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.ui.GameState;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * Lines of text centred in a box; a scrollable dialog scrolls its lines with Up and Down.
 */
public class DialogScreen extends MessageScreen {
   public Vector content = null;
   private final boolean scrollable;
   /**
    * The index of the first line shown, never below 0.
    */
   private int scroll;

   public DialogScreen(int x, int y, int width, int height, boolean scrollable) {
      this(x, y, width, height, scrollable, null);
   }

   public DialogScreen(int x, int y, int width, int height, boolean scrollable, GameState returnScreen) {
      this(x, y, width, height, scrollable, 0, true, returnScreen);
   }

   public DialogScreen(int x, int y, int width, int height, boolean scrollable, int scroll, boolean animated, GameState returnScreen) {
      this.left = x;
      this.top = y;
      this.width = width;
      this.height = height;
      this.scrollable = scrollable;
      this.scroll = scroll;
      this.animated = animated;
      this.setReturnScreen(returnScreen);
   }

   /**
    * Lines break at '\u00ff' and wrap to the box.
    */
   public void setText(String text) {
      this.setText(text, "\u00ff");
   }

   public void setText(String text, String separator) {
      this.content = TextUtils.split(text, separator, this.width - 40, 0);
   }

   /**
    * The number of lines of Game.font that fit in the box, with 20 pixels of its height left free.
    */
   private int rows() {
      return (this.bottom - this.top - 20) / Game.font.getHeight();
   }

   public boolean onKey(int code, boolean longPress) {
      if (this.scrollable && this.content != null && (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN)) {
         // With 12 lines and 8 rows, Down stops at 4 and Up at 0. With fewer lines than rows, min
         // goes negative and max holds scroll at 0.
         this.scroll = Math.max(0, Math.min(this.content.size() - this.rows(), this.scroll + (code == KeyEvent.VK_UP ? -1 : 1)));
         return true;
      } else {
         return super.onKey(code, longPress);
      }
   }

   public void drawContent() {
      super.drawContent();
      if (this.content == null || !this.isOpen()) {
         return;
      }

      int lineHeight = Game.font.getHeight();
      int count = Math.min(this.rows(), this.content.size() - this.scroll);
      // Centres the block vertically: 5 lines of 20 pixels in a 300-pixel box start 100 pixels
      // below top. Anchor 17 centres each line across and sets it by its top.
      int y = this.top + (this.bottom - this.top - count * lineHeight) / 2;
      for (int line = 0; line < count; ++line) {
         TextUtils.drawString((String)this.content.elementAt(this.scroll + line), this.left + this.width / 2, y + line * lineHeight, 17, 0);
      }
   }
}
