/*
 * Shows a confirmation dialog that describes the saved game in progress, so the player can resume
 * it or go back to mode selection. The constructor builds one message from localized texts, joined
 * by the ÿ separator character, using the saved difficulty, time mode and puzzle number from
 * SaveData. Confirming copies those saved values into Progress and opens the loading screen.
 * Backing out opens the mode menu with the main menu as its return screen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

public final class ContinueDialog extends DialogScreen {
   public ContinueDialog() {
      super(Layout.dialogX, Layout.dialogY, Game.screenWidth - Layout.dialogX * 2, Layout.dialogHeight, false);
      this.layout();
      String text = (new StringBuffer()).append(Game.texts.get(Settings.language, "TID_INPROGRESS")).append('ÿ').toString();
      // A timed game shows the timed label and a separator in place of a difficulty name. An
      // untimed game names difficulty 0 to 4, and any other difficulty value adds no name.
      if (SaveData.savedTimeMode != 0) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_TIMED")).toString();
         text = (new StringBuffer()).append(text).append('ÿ').toString();
      } else if (SaveData.savedDifficulty == 0) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_EASY")).toString();
      } else if (SaveData.savedDifficulty == 1) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_MEDIUM")).toString();
      } else if (SaveData.savedDifficulty == 2) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_CHALLENGING")).toString();
      } else if (SaveData.savedDifficulty == 3) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_HARD")).toString();
      } else if (SaveData.savedDifficulty == 4) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_EXPERT")).toString();
      }

      // Time modes 1 to 4 add a duration label. Any other value, including 0, adds the puzzle
      // number instead. For example, untimed, difficulty 2, puzzle 17 gives the in-progress label,
      // a separator, the challenging label and the formatted " 17".
      if (SaveData.savedTimeMode == 1) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_10MINUTES")).toString();
      } else if (SaveData.savedTimeMode == 2) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_20MINUTES")).toString();
      } else if (SaveData.savedTimeMode == 3) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_30MINUTES")).toString();
      } else if (SaveData.savedTimeMode == 4) {
         text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_60MINUTES")).toString();
      } else {
         text = (new StringBuffer()).append(text).append(Game.font.format((new StringBuffer()).append(" ").append(SaveData.savedPuzzle).toString())).toString();
      }

      // Two separators set the closing question apart from the description.
      text = (new StringBuffer()).append(text).append('ÿ').toString();
      text = (new StringBuffer()).append(text).append('ÿ').toString();
      text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_SURE_CONTINUE")).toString();
      this.setText(text);
      this.drawFrame = false;
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
   }

   public final boolean onBack() {
      GameState.show(new ModeMenu());
      GameState.current().setReturnScreen(new MainMenu());
      this.done = true;
      return true;
   }

   public final boolean onConfirm() {
      // The resumed game's settings come from the save, not from the current Progress values.
      Progress.difficulty = SaveData.savedDifficulty;
      Progress.timeMode = SaveData.savedTimeMode;
      Progress.puzzleNumber = SaveData.savedPuzzle;
      GameState.show(new LoadingScreen());
      this.done = true;
      return true;
   }
}
