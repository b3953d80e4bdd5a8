/*
 * Wraps a loaded BufferedImage so that Graphics.drawSprite can draw it anchored, taking its size
 * from the image.
 */
package dormerix.graphics;

import java.awt.image.BufferedImage;

/**
 * An image loaded by ImageLoader.
 */
public final class Sprite {
   final BufferedImage image;

   Sprite(BufferedImage image) {
      this.image = image;
   }

   public int getWidth() {
      return this.image.getWidth();
   }

   public int getHeight() {
      return this.image.getHeight();
   }
}
