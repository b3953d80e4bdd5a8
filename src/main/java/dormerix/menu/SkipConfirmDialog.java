package dormerix.menu;

import dormerix.core.Game;
import dormerix.screen.GameState;
import dormerix.engine.Board;
import dormerix.engine.Hints;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Texts;

public final class SkipConfirmDialog extends DialogScreen {
  
  public SkipConfirmDialog() {
    super(Layout.MARGIN_X, Layout.MARGIN_Y, Game.screenWidth - 2 * Layout.MARGIN_X, Layout.DIALOG_HEIGHT, false);
    
    build();
    animated = false;
    addLine(Game.localizer.get(Texts.TABLE, "TID_SURE_SKIP"));
    setSoftKeys(Assets.KEY_LEFT_SOFT, Assets.KEY_RIGHT_SOFT, Assets.KEY_ACCEPT, Assets.KEY_CANCEL);
  }

  /**
   * Only closes once content exists; otherwise the key passes on.
   */
  public final boolean onBack() {
    if (content != null) {
      done = true;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Confirming skip turns hints off for good and re-enables board control 10 before leaving.
   */
  public final boolean onConfirm() {
    SaveData.hintsEnabled = false;
    Hints.instance.reset();
    Hints.instance.enabled = false;
    
    Board.controls[10].enabled = true;
    // Skipping the tutorial launched from help restarts a normal game; otherwise the board is
    // reset and shown.
    if (TutorialScreen.tutorialFinished) {
      TutorialScreen.tutorialFinished = false;
      
      Game.state = 3;
      Progress.timerRunning = false;
      Progress.resumed = false;
      
      Game.restartGame();
      Game.startLevel();
    } else {
      // Clears the highlight on every cell of the 9 by 9 board before Board.init.
      for (int i = 0; i < 9; i++) {
        for (int j = 0; j < 9; j++) {
        	Board.cells[i][j].highlighted = false;
        }
      }
      Board.init();
      
      GameState.push(new BoardScreen());
      Progress.timerRunning = false;
      done = true;
    }
    return true;
  }
}
