/*
 * Lists four time limits and starts a timed game on a random puzzle. Choosing one clears
 * SaveData.savedState, picks the puzzle number, sets Progress.timeMode and Progress.difficulty,
 * counts the start in SaveData.timedGamesStarted and hands over to LoadingScreen. Back opens a new
 * ModeMenu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.RandomGen;
import dormerix.core.TextUtils;
import dormerix.ui.GameState;
import dormerix.graphics.Graphics;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class TimeLimitMenu extends MenuScreen {
  /**
   * Order must match the stats labels and timedGamesStarted slots 0 to 3.
   */
  private String[] timeLimitKeys = new String[] { "TID_10MINUTES", "TID_20MINUTES", "TID_30MINUTES", "TID_60MINUTES"};
  
  public final void layout() {
    panelHeight = 450;

    // The 450 px panel ends 130 px above the bottom, so on an 800 px screen it starts at y 220.
    int y = Game.screenHeight - 130 - panelHeight;
    this.panelX = 0;
    this.panelY = y;
    this.panelWidth = Game.screenWidth;
    this.viewHeight = panelHeight;
  }
  
  public TimeLimitMenu() {
    cyclic = false;
    
    for (int i = 0; i < 4; i++) {
      addItem(Game.texts.get(Settings.language, timeLimitKeys[i]));
    }
    
    setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
  }

  public final void reset() {
    super.reset();
    selectedIndex = 0;
  }

  public final void selectTimeLimit(int timeLimit) {
    SaveData.savedState = 0;
    // RandomGen.nextInt(100) plus one gives the puzzle number, in the same 1-based numbering that
    // LevelMenu sets.
    Progress.puzzleNumber = RandomGen.nextInt(100) + 1;
    // The time mode is the item index plus one, 1 to 4 for the four rows, leaving 0 for the
    // untimed Classic mode that ModeMenu sets.
    Progress.timeMode = timeLimit + 1;
    // the 60 minute limit plays a harder difficulty
    Progress.difficulty = Progress.timeMode == 4 ? 3 : 2;
    // This count is the divisor of the success ratio in StatisticsScreen, so it rises when a game
    // starts, before any win.
    SaveData.timedGamesStarted[timeLimit]++;
    
    GameState.show(new LoadingScreen());
    done = true;
  }

  public final boolean onKey(int keyCode, boolean longPress) {
    if (longPress) {
      return super.onKey(keyCode, longPress);
    } else if (keyCode >= 1000) {
      // codes from 1000 up pick the item with that index directly
      selectTimeLimit(keyCode - 1000);
      return true;
    } else {
    	return super.onKey(keyCode, longPress);
    }
  }

  public final boolean onBack() {
    GameState.show(new ModeMenu());
    return true;
  }

  public final boolean onConfirm() {
    selectTimeLimit(selectedIndex);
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

    int x = Game.screenWidth >> 1;
    int y = 100;
    TextUtils.drawString(Game.texts.get(Settings.language, "TID_SELECT_LEVEL"), x, y, 17, 0);    
  }
}
