package dormerix.system;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.Sprite;

/**
 * The soft key images, each with its pressed look: ok on the left, back and no on the right.
 */
public final class SoftKeys {
   public static Sprite ok;
   public static Sprite okPressed;
   public static Sprite back;
   public static Sprite backPressed;
   public static Sprite no;
   public static Sprite noPressed;

   /**
    * Screens copy these sprites when they are built. A screen built before load gets nulls and
    * shows no soft keys.
    */
   public static void load() {
      ok = ImageLoader.load("/keys/ok.png");
      okPressed = ImageLoader.load("/keys/ok_pressed.png");
      back = ImageLoader.load("/keys/back.png");
      backPressed = ImageLoader.load("/keys/back_pressed.png");
      no = ImageLoader.load("/keys/no.png");
      noPressed = ImageLoader.load("/keys/no_pressed.png");
   }
}
