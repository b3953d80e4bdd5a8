package dormerix.system;

import java.io.InputStream;

/**
 * Opens the game's resources by path, such as "/puzzles.dat".
 */
public final class ResourceLoader {
   /**
    * Returns null when the resource is absent.
    */
   public static InputStream open(String name) {
      // A name starting with '/' is looked up from the classpath root.
      return ResourceLoader.class.getResourceAsStream(name);
   }
}
