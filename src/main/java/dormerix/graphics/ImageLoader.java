package dormerix.graphics;

import dormerix.system.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * Loads images from the game's resources.
 */
public final class ImageLoader {
   /**
    * Returns null when the image is missing or unreadable.
    */
   public static Sprite load(String name) {
      InputStream input = ResourceLoader.open(name);
      if (input == null) {
         return null;
      }

      try {
         return new Sprite(ImageIO.read(input));
      } catch (IOException e) {
         return null;
      } finally {
         // Closed on every path; a close error is ignored because the result is already decided.
         try {
            input.close();
         } catch (IOException e) {
         }
      }
   }

   public static void release(Sprite sprite) {
      sprite.image.flush();
   }
}
