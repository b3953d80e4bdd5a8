/*
 * Builds one row per puzzle, 1 to 100, for the difficulty already stored in Progress.difficulty,
 * each showing its record time from SaveData.recordTimes. Picking a row clears
 * SaveData.savedState, sets Progress.puzzleNumber to the row index plus one and hands over to
 * LoadingScreen. Back opens a new DifficultyMenu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.ui.GameState;
import dormerix.graphics.Graphics;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class LevelMenu extends MenuScreen {
  public final void layout() {
    panelHeight = 400;
    
    // The panel is 400 px tall and ends 130 px above the bottom; on an 800 px screen it starts at
    // y 270.
    int y = Game.screenHeight - 130 - panelHeight;
    this.panelX = 0;
    this.panelY = y;
    this.panelWidth = Game.screenWidth;
    this.viewHeight = panelHeight;
  }
  
  public LevelMenu() {
    cyclic = false;
    
    for (int i = 1; i <= 100; i++) {
      int time;
      String suffix;
      // Records sit at difficulty * 100 + level: difficulty 2, level 1 uses index 201. A stored
      // time of 0 or less counts as no record and shows dashes.
      if ((time = SaveData.recordTimes[Progress.difficulty * 100 + i]) > 0) {
        // record time as mm:ss
        suffix = " ";
        int timePart;
        // Seconds become zero-padded minutes and seconds: 75 gives " 01:15". Minutes above 99 are
        // printed in full, so 6000 gives " 100:00".
        if ((timePart = time / 60) < 10) {
        	suffix = new StringBuffer().append(suffix).append("0").toString();
        }
        suffix = new StringBuffer().append(suffix).append(timePart).append(":").toString();
        if ((timePart = time % 60) < 10) {
          suffix = new StringBuffer().append(suffix).append("0").toString();
        }
        suffix = new StringBuffer().append(suffix).append(timePart).toString();
      } else {
        suffix = " --:--";
      }
      
      // The row number and the time pass through Game.font.format, while the TID_TOPTIME label is
      // appended as is.
      addItem(new StringBuffer().append(Game.font.format(new StringBuffer().append(i).append(". ").toString())).append(Game.texts.get(Settings.language, "TID_TOPTIME")).append(Game.font.format(suffix)).toString());
    }
    
    setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
  }

  public final void reset() {
    super.reset();
    selectedIndex = 0;
  }

  public final void selectLevel(int levelIndex) {
    SaveData.savedState = 0;
    Progress.puzzleNumber = levelIndex + 1;
    
    GameState.show(new LoadingScreen());
    done = true;
  }

  public final boolean onKey(int keyCode, boolean longPress) {
    if (longPress) {
      return super.onKey(keyCode, longPress);
    } else if (keyCode >= 1000) {
      // codes from 1000 up pick the item with that index directly
      selectLevel(keyCode - 1000);
      return true;
    } else {
    	return super.onKey(keyCode, longPress);
    }
  }

  public final boolean onBack() {
    GameState.show(new DifficultyMenu());
    return true;
  }

  public final boolean onConfirm() {
    selectLevel(selectedIndex);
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
    int y = 20;
    TextUtils.drawString(Game.texts.get(Settings.language, "TID_SELECT_LEVEL"), x, y, 17, 0);    
  }
}
