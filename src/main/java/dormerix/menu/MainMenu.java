/*
 * Builds a cyclic menu of five localized items and sends every way of choosing to selectItem:
 * confirm, back and a tap that MenuScreen reports as key 1000 plus the index. selectItem shows the
 * chosen page and then makes this menu its return screen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.engine.SaveData;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

/**
 * Play, Statistics, Help, Credits and Exit; each page it opens returns to it. Play offers to
 * continue a saved game first. Back asks to exit.
 */
public final class MainMenu extends MenuScreen {
   private String[] itemKeys = new String[] { "TID_PLAY", "TID_STATISTICS", "TID_HELP", "TID_CREDITS", "TID_EXIT"};

   public MainMenu() {
      this.cyclic = true;

      for (int i = 0; i < this.itemKeys.length; i++) {
         this.addItem(Game.texts.get(Settings.language, this.itemKeys[i]));
      }

      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
   }

   public final void selectItem(int index) {
      GameState page;
      if (index == 0) {
         // savedState is nonzero while a quit game is kept in the career.
         page = SaveData.savedState != 0 ? new ContinueDialog() : new ModeMenu();
      } else if (index == 1) {
         page = new StatisticsScreen();
      } else if (index == 2) {
         page = new HelpMenu();
      } else if (index == 3) {
         page = new CreditsScreen(true, 0, true, this);
      } else {
         page = new ExitDialog();
      }

      GameState.show(page);
      // This runs after show, so the page's layout, reset and onShow run before it has a return
      // screen.
      page.setReturnScreen(this);
   }

   public final boolean onKey(int keyCode, boolean longPress) {
      // Taps arrive as 1000 plus the index. For example, 1002 opens Help. Long presses and
      // ordinary keys go to the list's Up and Down handling.
      if (!longPress && keyCode >= 1000) {
         this.selectItem(keyCode - 1000);
         return true;
      } else {
         return super.onKey(keyCode, longPress);
      }
   }

   public final boolean onBack() {
      // Index 4 is Exit.
      this.selectItem(4);
      return true;
   }

   public final boolean onConfirm() {
      this.selectItem(this.selectedIndex);
      return true;
   }
}
