/*
 * Asks whether to abandon the game in progress. On confirmation it tears the game down and returns
 * to the main menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.engine.Board;
import dormerix.engine.Progress;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

public final class QuitDialog extends DialogScreen {
   public QuitDialog() {
      super(Layout.dialogX, Layout.dialogY, Game.screenWidth - Layout.dialogX * 2, Layout.dialogHeight, false);
      this.layout();
      this.drawFrame = false;
      this.setText(Game.texts.get(Settings.language, "TID_SURE_QUIT"));
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
   }

   public final boolean onConfirm() {
      Board.release();
      GameState.show(null);
      Game.state = 3;
      Progress.tutorialActive = false;
      // With Progress.running false, GameEngine.onTouch stops passing touches to Board.
      Progress.running = false;
      Game.saveCareer();
      Game.showMainMenu();
      return true;
   }
}
