/*
 * Shows a read-only dialog with the game title, version and credits text, joined by ÿ separators.
 * Only a back key is offered.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

public final class CreditsScreen extends DialogScreen {
   public CreditsScreen(boolean showTitle, int offset, boolean closeable, GameState returnScreen) {
      super(Layout.dialogX, Layout.dialogY, Game.screenWidth - Layout.dialogX * 2, Layout.dialogHeight, true, 0, false, returnScreen);
      this.drawFrame = false;
      this.layout();
      String text = Game.texts.get(Settings.language, "GAME_TITLE");
      text = (new StringBuffer()).append(text).append('\u00ff').toString();
      text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "GAME_VERSION")).toString();
      text = (new StringBuffer()).append(text).append('\u00ff').toString();
      text = (new StringBuffer()).append(text).append(Game.texts.get(Settings.language, "TID_CREDITS_TEXT")).toString();
      this.setText(text);
      this.setSoftKeys(null, null, SoftKeys.back, SoftKeys.backPressed);
   }

   public final boolean onBack() {
      // Back is handled only when a return screen was passed to the constructor. With null, the
      // press is reported as unhandled by returning false.
      if (this.returnScreen != null) {
         this.done = true;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Confirm is never handled here.
    */
   public final boolean onConfirm() {
      return false;
   }
}
