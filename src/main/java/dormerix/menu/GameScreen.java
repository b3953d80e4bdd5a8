package dormerix.menu;

import dormerix.engine.Board;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

/**
 * The screen over the board in play: confirm asks to retry, back asks to quit, and the board
 * takes the touches and keys left over.
 */
public final class GameScreen extends GameState {
   public GameScreen() {
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
   }

   public final boolean onConfirm() {
      GameState.show(new RetryDialog());
      // show has already made the dialog current, so this makes the game screen the dialog's
      // return screen.
      GameState.current().setReturnScreen(this);
      return true;
   }

   public final boolean onBack() {
      GameState.show(new QuitDialog());
      GameState.current().setReturnScreen(this);
      return true;
   }

   public final boolean onKey(int keyCode, boolean longPress) {
      // The board gets each key first. Only keys it declines reach the Enter and Escape handling.
      return Board.onKey(keyCode) || super.onKey(keyCode, longPress);
   }
}
