package dormerix.system;

/**
 * Texts loads "/texts/lang{language}.properties" for this index.
 */
public final class Settings {
   /**
    * 0 is English, the only language shipped.
    */
   public static int language = 0;
}
