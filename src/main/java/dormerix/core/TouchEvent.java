package dormerix.core;

/**
 * A mouse or touch action on the screen: type 0 is a drag, 1 a press and 2 a release.
 */
public final class TouchEvent {
   /**
    * Pixels within the 480 by 800 canvas.
    */
   public final int type;
   public final int x;
   public final int y;

   public TouchEvent(int type, int x, int y) {
      this.type = type;
      this.x = x;
      this.y = y;
   }
}
