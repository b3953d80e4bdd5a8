package dormerix.system;

/**
 * The dialog box on the 480 by 800 screen.
 */
public final class Layout {
   public static int dialogX = 20;
   public static int dialogY = 120;
   /**
    * The box runs from y 120 to 680, which leaves 120 below it.
    */
   public static int dialogHeight = 560;
}
