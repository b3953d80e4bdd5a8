/*
 * Asks whether to restart the current game. On confirmation it resets progress and opens a fresh
 * game screen with the game marked running.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.RandomGen;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

public final class RetryDialog extends DialogScreen {
   public RetryDialog() {
      super(Layout.dialogX, Layout.dialogY, Game.screenWidth - Layout.dialogX * 2, Layout.dialogHeight, false);
      this.layout();
      this.drawFrame = false;
      this.setText(Game.texts.get(Settings.language, "TID_SURE_RETRY"));
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
   }

   public final boolean onBack() {
      // Closes only when a return screen is set. Otherwise the press is reported as unhandled.
      if (this.returnScreen != null) {
         this.done = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean onConfirm() {
      SaveData.savedState = 0;
      // Only timed games get a new puzzle and a counted start. An untimed retry leaves
      // Progress.puzzleNumber unchanged for newGame().
      if (Progress.timeMode != 0) {
         Progress.puzzleNumber = RandomGen.nextInt(100) + 1;
         SaveData.timedGamesStarted[Progress.timeMode - 1]++;
      }

      Progress.newGame();
      GameState.show(new GameScreen());
      Game.state = 4;
      Progress.running = true;
      this.done = true;
      return true;
   }
}
