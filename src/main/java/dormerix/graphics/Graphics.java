package dormerix.graphics;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws into the frame's back buffer. Anchors are bits: 1 centres horizontally, 2 vertically, 4
 * is left, 8 right, 16 top and 32 bottom. A colour is 0xRRGGBB; a non-zero top byte is its
 * opacity, so 0x00RRGGBB is opaque.
 */
public final class Graphics {
   public static Graphics2D target;

   public static void fillRect(int colour, int x, int y, int width, int height) {
      // With alpha on, a top byte of 0 would be fully transparent, so a zero top byte draws opaque
      // instead.
      target.setColor(new Color(colour, colour >>> 24 != 0));
      target.fillRect(x, y, width, height);
   }

   /**
    * Fills with the colour of the last fill.
    */
   public static void fillRect(int x, int y, int width, int height) {
      // The colour last set may also come from drawString.
      target.fillRect(x, y, width, height);
   }

   /**
    * Stand-in: this AWT host keeps no textures, so every id, -1 for none included, leaves fills as
    * they are.
    */
   public static void bindTexture(int id) {
   }

   public static void drawSprite(Sprite sprite, int x, int y, int anchor) {
      target.drawImage(sprite.image, anchorX(x, sprite.getWidth(), anchor), anchorY(y, sprite.getHeight(), anchor), null);
   }

   static void drawString(String text, int x, int y, java.awt.Font font, int colour) {
      // Text is always opaque; its top byte is ignored.
      target.setColor(new Color(colour));
      target.setFont(font);
      target.drawString(text, x, y);
   }

   static int anchorX(int x, int width, int anchor) {
      // Centring wins over right when both bits are set. Left and top need no test because they
      // are the default. Anchor 17 is centred and top.
      return (anchor & 1) != 0 ? x - width / 2 : (anchor & 8) != 0 ? x - width : x;
   }

   static int anchorY(int y, int height, int anchor) {
      return (anchor & 2) != 0 ? y - height / 2 : (anchor & 32) != 0 ? y - height : y;
   }
}
