/*
 * Asks whether to skip the tutorial. Confirming turns the tutorial off, clears and unlocks the
 * number pad and re-enables board button 10. It then either starts a fresh game, when the tutorial
 * came from HelpMenu, or restarts the current board and returns to GameScreen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.GameState;
import dormerix.engine.Board;
import dormerix.engine.NumberPad;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class SkipConfirmDialog extends DialogScreen {
  
  public SkipConfirmDialog() {
    super(Layout.dialogX, Layout.dialogY, Game.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, false);
    
    layout();
    animated = false;
    setText(Game.texts.get(Settings.language, "TID_SURE_SKIP"));
    setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
  }

  public final boolean onBack() {
    // Back closes the dialog only when it has content; otherwise it reports the key as unhandled.
    if (content != null) {
      done = true;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Confirming skip turns the tutorial off for good and re-enables board button 10 before leaving.
   */
  public final boolean onConfirm() {
    SaveData.showTutorial = false;
    NumberPad.instance.clearMarks();
    NumberPad.instance.locked = false;
    
    Board.buttons[10].disabled = false;
    // fromMenu is cleared here so that a later tutorial not started from HelpMenu takes the other
    // branch.
    if (TutorialScreen.fromMenu) {
      TutorialScreen.fromMenu = false;
      
      Game.state = 3;
      Progress.timerRunning = false;
      Progress.resumed = false;
      
      Game.restartGame();
      Game.startLevel();
    } else {
      // Clears the highlight on every cell of the 9 by 9 board before Board.restart.
      for (int i = 0; i < 9; i++) {
        for (int j = 0; j < 9; j++) {
        	Board.cells[i][j].highlighted = false;
        }
      }
      Board.restart();
      
      GameState.show(new GameScreen());
      Progress.timerRunning = false;
      done = true;
    }
    return true;
  }
}
