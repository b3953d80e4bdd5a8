/*
 * Shows the result of a timed game and counts a win when time remained. It then offers to start
 * another timed puzzle or return to the main menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.RandomGen;
import dormerix.engine.Board;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;
import dormerix.ui.TextPanel;

public final class ResultScreen extends MessageScreen {
   private TextPanel panel = null;
   public ResultScreen() {
      this.drawFrame = false;
      this.animated = false;
      // The panel is five font lines plus 5 pixels tall and ends 5 pixels below the middle of the
      // screen. With a 20-pixel font on a 320-pixel screen it spans y 60 to 165.
      this.panel = new TextPanel(false, 0, Game.screenHeight / 2 - Game.font.getHeight() * 5, Game.screenWidth, Game.font.getHeight() * 5 + 5);
      if (Board.timeLeft > 0.0F) {
         // Win counters for timed games come after the first slots: time modes 1 to 4 map to
         // wins[5] to wins[8].
         SaveData.wins[Progress.timeMode + 4]++;
         this.panel.setText(Game.texts.get(Settings.language, "TID_CONGRATULATIONS"));
      } else {
         this.panel.setText(Game.texts.get(Settings.language, "TID_TIMESUP"));
      }

      // Clears the saved state once the game has finished.
      SaveData.savedState = 0;
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
      Game.state = 3;
   }

   public final void layout() {
      this.top = 0;
      this.bottom = this.height;
   }

   public final void update(float delta) {
      super.update(delta);
      this.panel.update(delta);
   }

   public final void drawContent() {
      this.panel.draw();
   }

   public final boolean onBack() {
      Game.state = 3;
      GameState.show(new MainMenu());
      Game.saveCareer();
      return true;
   }

   public final boolean onConfirm() {
      Progress.puzzleNumber = RandomGen.nextInt(100) + 1;
      // Time modes 1 to 4 map to timedGamesStarted[0] to [3].
      SaveData.timedGamesStarted[Progress.timeMode - 1]++;
      GameState.show(new LoadingScreen());
      return true;
   }

   public final boolean onSelect() {
      return this.onConfirm();
   }
}
