/*
 * Lists a tutorial entry followed by numbered help headers; choosing an entry either starts the
 * tutorial game through LoadingScreen or pops up a DialogScreen with that page's text. The item
 * index doubles as the page number: index 0 is the tutorial, and index n shows header n's body,
 * read from TID_HELP_n when Game.hasFullHelp is set or from TID_HELP_JAVA_n otherwise. Back closes
 * the menu by setting done.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.GameState;
import dormerix.graphics.Graphics;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class HelpMenu extends MenuScreen {
  
  public final void layout() {
    panelHeight = 450;

    // The 450 px panel ends 130 px above the screen bottom: with an 800 px screen it starts at y
    // 220.
    int y = Game.screenHeight - 130 - panelHeight;
    this.panelX = 0;
    this.panelY = y;
    this.panelWidth = Game.screenWidth;
    this.viewHeight = panelHeight;
  }
  
  public HelpMenu() {
    cyclic = false;
    
    addItem(Game.texts.get(Settings.language, "TID_TUTORIAL"));
    
    // Seven headers without full help, six with it; the loop appends TID_HELP_HEADER_1 up to that
    // count after the tutorial item, so items 1 to 7 or 1 to 6 exist.
    int maxHelpPages = 7;
    if (Game.hasFullHelp) {
    	maxHelpPages = 6;
    }
    for (int i = 1; i <= maxHelpPages; i++) {
      addItem(Game.texts.get(Settings.language, new StringBuffer().append("TID_HELP_HEADER_").append(i).toString()));
    }
    
    setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
  }

  public final void reset() {
    super.reset();
    selectedIndex = 0;
  }

  public final void showHelpPage(int n) {
    // The tutorial starts a fixed untimed game: difficulty 0, level 1, tutorial on.
    if (n == 0) {
      TutorialScreen.fromMenu = true;
      Progress.difficulty = 0;
      Progress.puzzleNumber = 1;
      Progress.timeMode = 0;
      SaveData.showTutorial = true;
      
      GameState.show(new LoadingScreen());
      done = true;
    } else {
      // The dialog gets this menu as its last argument and only a back soft key, so the page is
      // read and dismissed without a confirm action; the menu itself stays open because done is
      // not set on this branch.
      DialogScreen dialog = new DialogScreen(Layout.dialogX, Layout.dialogY, Game.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, true, this);
      String messageText = "";
      if (Game.hasFullHelp) {
    	  messageText = new StringBuffer().append(messageText).append(Game.texts.get(Settings.language, new StringBuffer().append("TID_HELP_").append(n).toString())).toString();
      } else {
    	  messageText = new StringBuffer().append(messageText).append(Game.texts.get(Settings.language, new StringBuffer().append("TID_HELP_JAVA_").append(n).toString())).toString();
      }
      dialog.setSoftKeys(null, null, SoftKeys.back, SoftKeys.backPressed);
      dialog.layout();
      dialog.setText(messageText, "\r\n");
      dialog.animated = false;
      
      GameState.show(dialog);
    }
  }

  public final boolean onKey(int keyCode, boolean longPress) {
    if (longPress) {
      return super.onKey(keyCode, longPress);
    } else if (keyCode >= 1000) {
      // codes from 1000 up pick the item with that index directly
      showHelpPage(keyCode - 1000);
      return true;
    } else {
    	return super.onKey(keyCode, longPress);
    }
  }
  public final boolean onBack() {
    done = true;
    return true;
  }

  public final boolean onConfirm() {
    showHelpPage(selectedIndex);
    return true;
  }

  public final void render() {
    dirty = false;

    Graphics.fillRect(0x00b0d8e7, 0, 0, Game.screenWidth, Game.screenHeight);
    if (Assets.background != null && Assets.tile != null) {
      Graphics.drawSprite(Assets.background, 0, 0, 20);
      for (int i = 0; i < Game.screenWidth; i += Assets.tile.getWidth()) {
        Graphics.drawSprite(Assets.tile, i, Game.screenHeight, 36);
      }
    }
  }  
}
