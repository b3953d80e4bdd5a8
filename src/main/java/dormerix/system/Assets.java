package dormerix.system;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.Sprite;

/**
 * The menus' background, the tile along their bottom edge and the icon above them.
 */
public final class Assets {
   public static Sprite background;
   public static Sprite tile;
   public static Sprite icon;

   /**
    * GameState.render checks each of these for null and falls back to the plain fill.
    */
   public static void load() {
      background = ImageLoader.load("/menu/background.png");
      tile = ImageLoader.load("/menu/tile.png");
      icon = ImageLoader.load("/menu/icon.png");
   }
}
