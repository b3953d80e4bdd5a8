/*
 * Asks the player to confirm leaving the application. Confirming quits the game, and declining
 * opens a new main menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

public final class ExitDialog extends DialogScreen {
   public ExitDialog() {
      super(Layout.dialogX, Layout.dialogY, Game.screenWidth - Layout.dialogX * 2, Layout.dialogHeight, false);
      this.layout();
      this.setText(Game.texts.get(Settings.language, "TID_SURE_EXIT"));
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
   }

   public final boolean onBack() {
      GameState.show(new MainMenu());
      return true;
   }

   /**
    * Both handlers return true, so each key press is reported as handled.
    */
   public final boolean onConfirm() {
      Game.quit();
      return true;
   }
}
