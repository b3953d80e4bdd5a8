package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.KeyInput;
import dormerix.core.TouchEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Sprite;
import dormerix.system.Assets;

import java.awt.event.KeyEvent;

/**
 * A screen. One screen is current at a time; once done, it gives way to its return screen. The
 * left soft key (Enter) confirms and the right one (Escape) goes back.
 */
public abstract class GameState {
   /**
    * The one current screen, shared by every GameState.
    */
   private static GameState current = null;
   public boolean done = false;
   public boolean dirty = true;
   public GameState returnScreen = null;
   /**
    * ok, ok pressed, back, back pressed. A null at 0 or 2 hides that key and ignores touches on
    * it.
    */
   private Sprite[] softKeys = new Sprite[4];
   /**
    * 0 or 2 while that soft key is held down, -1 otherwise.
    */
   private int pressedKey = -1;

   /**
    * Makes the screen current, laid out and reset; null leaves no screen.
    */
   public static void show(GameState screen) {
      if (current != null) {
         // The old screen's onExit runs before the new screen is touched.
         current.onExit();
      }

      current = screen;
      if (screen != null) {
         // Runs layout, reset and onShow in this order on every show, so a screen shown again
         // starts over.
         screen.layout();
         screen.reset();
         screen.onShow();
      }
   }

   public static GameState current() {
      return current;
   }

   public void setReturnScreen(GameState screen) {
      this.returnScreen = screen;
   }

   public void setSoftKeys(Sprite ok, Sprite okPressed, Sprite back, Sprite backPressed) {
      this.softKeys = new Sprite[] {ok, okPressed, back, backPressed};
   }

   public void layout() {
   }

   public void reset() {
      this.done = false;
      this.dirty = true;
      this.pressedKey = -1;
   }

   public void onShow() {
   }

   public void onExit() {
   }

   public void update(float seconds) {
   }

   public void paint() {
      this.render();
      this.drawContent();
      this.drawOverlay();
      if (this.softKeys[0] != null) {
         // Each pressed image sits right after its normal one, hence the index + 1.
         Graphics.drawSprite(this.softKeys[this.pressedKey == 0 ? 1 : 0], 0, Game.screenHeight, 36);
      }

      if (this.softKeys[2] != null) {
         Graphics.drawSprite(this.softKeys[this.pressedKey == 2 ? 3 : 2], Game.screenWidth, Game.screenHeight, 40);
      }
   }

   /**
    * Draws the menus' background, unless a game is in play and its board shows beneath.
    */
   public void render() {
      // Cleared even in play, when nothing is drawn here.
      this.dirty = false;
      if (Game.state == 4) {
         return;
      }

      Graphics.fillRect(0x00b0d8e7, 0, 0, Game.screenWidth, Game.screenHeight);
      if (Assets.background != null && Assets.tile != null) {
         Graphics.drawSprite(Assets.background, 0, 0, 20);
         // Tiles repeat across the bottom until they pass the screen's width. This needs a tile at
         // least one pixel wide.
         for (int x = 0; x < Game.screenWidth; x += Assets.tile.getWidth()) {
            Graphics.drawSprite(Assets.tile, x, Game.screenHeight, 36);
         }
      }

      if (Assets.icon != null) {
         Graphics.drawSprite(Assets.icon, Game.screenWidth / 2, Game.screenHeight / 20, 17);
      }
   }

   public void drawContent() {
   }

   public void drawOverlay() {
   }

   public boolean onKeyEvent(KeyInput event) {
      // Only action 1 reaches onKey, and never as a long press.
      return event.action == 1 && this.onKey(event.code, false);
   }

   public boolean onKey(int code, boolean longPress) {
      // Enter goes through onSelect, which defaults to onConfirm.
      if (code == KeyEvent.VK_ENTER) {
         return this.onSelect();
      } else if (code == KeyEvent.VK_ESCAPE) {
         return this.onBack();
      } else {
         return false;
      }
   }

   public boolean onConfirm() {
      return false;
   }

   public boolean onBack() {
      return false;
   }

   public boolean onSelect() {
      return this.onConfirm();
   }

   /**
    * A press on a soft key shows it pressed; the release on the same key acts. Returns whether the
    * touch hit a soft key.
    */
   public boolean onPointer(TouchEvent event) {
      int key = -1;
      // Each key's area is its own width from its edge and its height from the bottom. A touch
      // inside both counts as the left key.
      if (this.softKeys[0] != null && event.x < this.softKeys[0].getWidth() && event.y >= Game.screenHeight - this.softKeys[0].getHeight()) {
         key = 0;
      } else if (this.softKeys[2] != null && event.x >= Game.screenWidth - this.softKeys[2].getWidth() && event.y >= Game.screenHeight - this.softKeys[2].getHeight()) {
         key = 2;
      }

      if (event.type == 1) {
         this.pressedKey = key;
      } else if (event.type == 2) {
         // Acts only when the release lands on the key that was pressed. Sliding off or onto a key
         // does nothing.
         boolean pressed = key >= 0 && key == this.pressedKey;
         this.pressedKey = -1;
         if (pressed && key == 0) {
            this.onConfirm();
         } else if (pressed) {
            this.onBack();
         }
      }

      // True for any touch on a key, press or release, whether or not it acted.
      return key >= 0;
   }
}
