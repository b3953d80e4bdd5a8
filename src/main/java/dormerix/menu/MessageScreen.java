package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TouchEvent;
import dormerix.graphics.Graphics;
import dormerix.ui.GameState;

/**
 * A page in a box from left and top, width wide and down to bottom; the whole screen unless set. An
 * animated page opens over a quarter of a second. It takes every touch, and back closes it.
 */
public class MessageScreen extends GameState {
   public int left = 0;
   public int width = Game.screenWidth;
   public int height = Game.screenHeight;
   public int top = 0;
   /**
    * layout resets bottom to top + height each time the screen is shown, so set height rather than
    * bottom.
    */
   public int bottom = Game.screenHeight;
   public boolean drawFrame = true;
   public boolean animated = true;
   private float opened = 0.0F;

   public void layout() {
      this.bottom = this.top + this.height;
   }

   public void reset() {
      super.reset();
      this.opened = 0.0F;
   }

   public void update(float seconds) {
      // The rate of four per second makes the page fully open after 0.25 s.
      this.opened += seconds * 4.0F;
   }

   public boolean isOpen() {
      return !this.animated || this.opened >= 1.0F;
   }

   public void drawContent() {
      // While opening, the box grows from its middle: at opened 0.5 a 400-high box is 200 high,
      // centred on the same line.
      int height = this.isOpen() ? this.bottom - this.top : (int)((this.bottom - this.top) * this.opened);
      int y = (this.top + this.bottom - height) / 2;
      if (this.drawFrame) {
         // The frame extends 3 pixels beyond the box on every side.
         Graphics.fillRect(0x00406080, this.left - 3, y - 3, this.width + 6, height + 6);
      }

      Graphics.fillRect(0x00fff8e8, this.left, y, this.width, height);
   }

   public boolean onBack() {
      this.done = true;
      return true;
   }

   public boolean onPointer(TouchEvent event) {
      // Returns true even off the soft keys, so no touch passes through to what lies beneath.
      super.onPointer(event);
      return true;
   }
}
