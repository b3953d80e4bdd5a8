package dormerix.menu;

import dormerix.core.Game;
import dormerix.screen.GameState;
import dormerix.graphics.Graphics;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Texts;

public final class HelpMenu extends MenuScreen {
  
  /**
   * The panel ends 130 pixels above the bottom edge, so screens shorter than 580 pixels give a
   * negative panelY.
   */
  public final void layout() {
    panelHeight = 450;

    int y = Game.screenHeight - 130 - panelHeight;
    this.panelX = 0;
    this.panelY = y;
    this.panelWidth = Game.screenWidth;
    this.viewHeight = panelHeight;
  }
  
  /**
   * Item 0 is the tutorial; items 1 onward are help pages, and their index is the page number used
   * in showHelpPage.
   */
  public HelpMenu() {
    cyclic = false;
    
    addItem(Game.localizer.get(Texts.TABLE, "TID_TUTORIAL"));
    
    // The full help set has one page fewer, so the TID_HELP_n and TID_HELP_JAVA_n keys must cover
    // 1 to 6 and 1 to 7 respectively.
    int maxHelpPages = 7;
    if (Game.hasFullHelp) {
    	maxHelpPages = 6;
    }
    for (int i = 1; i <= maxHelpPages; i++) {
      addItem(Game.localizer.get(Texts.TABLE, new StringBuffer().append("TID_HELP_HEADER_").append(i).toString()));
    }
    
    setSoftKeys(Assets.KEY_LEFT_SOFT, Assets.KEY_RIGHT_SOFT, Assets.KEY_SELECT, Assets.KEY_BACK);
  }

  public final void reset() {
    super.reset();
    selectedIndex = 0;
  }

  public final void showHelpPage(int n) {
    // The tutorial starts a fixed untimed game: difficulty 0, level 1, hints on.
    if (n == 0) {
      TutorialScreen.tutorialFinished = true;
      Progress.difficulty = 0;
      Progress.levelIndex = 1;
      Progress.timeLimit = 0;
      SaveData.hintsEnabled = true;
      
      GameState.push(new GameplayScreen());
      done = true;
    } else {
      DialogScreen dialog = new DialogScreen(Layout.MARGIN_X, Layout.MARGIN_Y, Game.screenWidth - 2 * Layout.MARGIN_X, Layout.DIALOG_HEIGHT, true, this);
      // The result is discarded; only the page body from the key below reaches the dialog.
      Game.localizer.get(Texts.TABLE, "TID_HELP");
      String messageText = "";
      if (Game.hasFullHelp) {
    	  messageText = new StringBuffer().append(messageText).append(Game.localizer.get(Texts.TABLE, new StringBuffer().append("TID_HELP_").append(n).toString())).toString();
      } else {
    	  messageText = new StringBuffer().append(messageText).append(Game.localizer.get(Texts.TABLE, new StringBuffer().append("TID_HELP_JAVA_").append(n).toString())).toString();
      }
      dialog.setSoftKeys(null, null, Assets.KEY_SELECT, Assets.KEY_BACK);
      dialog.build();
      // Page text is split into lines on CRLF.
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
