package dormerix.core;

/**
 * A key action: action 1 is a press; code is the AWT key code.
 */
public final class KeyInput {
   /**
    * Game.onKey only creates action 1.
    */
   public final int action;
   public final int code;

   public KeyInput(int action, int code) {
      this.action = action;
      this.code = code;
   }
}
