/*
 * Lists the five difficulty names and, on confirm or a direct-pick key code, stores the chosen
 * index in Progress.difficulty and opens a new LevelMenu, which reads that value while building
 * its rows; so the difficulty must be set before LevelMenu is constructed. Back opens a fresh
 * ModeMenu. render draws the backdrop, the icon and a title above the list.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.ui.GameState;
import dormerix.graphics.Graphics;
import dormerix.engine.Progress;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class DifficultyMenu extends MenuScreen {
  private int elapsedMillis = 0;
  
  public DifficultyMenu() {
    cyclic = true;
    
    addItem(Game.texts.get(Settings.language, "TID_EASY"));
    addItem(Game.texts.get(Settings.language, "TID_MEDIUM"));
    addItem(Game.texts.get(Settings.language, "TID_CHALLENGING"));
    addItem(Game.texts.get(Settings.language, "TID_HARD"));
    addItem(Game.texts.get(Settings.language, "TID_EXPERT"));
    
    elapsedMillis = 0;
    setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
  }

  public final void reset() {
    super.reset();
    // A new instance is built on each visit, and reset also returns the highlight to the first
    // item, Easy, index 0.
    selectedIndex = 0;
  }

  /**
   * Stores the index unchecked, so the key path can pass any value from 1000 up; LevelMenu then
   * reads recordTimes at difficulty * 100 + 1 through + 100.
   */
  public final void selectDifficulty(int difficulty) {
    Progress.difficulty = difficulty;
    
    GameState.show(new LevelMenu());
    done = true;
  }

  public final boolean onKey(int keyCode, boolean longPress) {
    if (longPress) {
      return super.onKey(keyCode, longPress);
    } else if (keyCode >= 1000) {
      // codes from 1000 up pick the item with that index directly
      selectDifficulty(keyCode - 1000);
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
    selectDifficulty(selectedIndex);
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
    
    int logoX = Game.screenWidth / 2;
    int logoY = Game.screenHeight / 20;
    if (Assets.icon != null) {
      Graphics.drawSprite(Assets.icon, logoX, logoY, 17);
    }
    
    // The title sits a third of the screen below the icon's top, then 40 px higher: on an 800 px
    // screen logoY is 40, titleY is 306 and the text is drawn at 266.
    int titleY = logoY + Game.screenHeight / 3;
    TextUtils.drawString(Game.texts.get(Settings.language, "TID_SELECT_DIFICULTY"), Game.screenWidth >> 1, titleY - 40, 33, 0);
  }

  public final void update(float deltaTime) {
    super.update(deltaTime);
    // Frame time is converted to whole milliseconds per frame, so each frame's fraction is
    // dropped: 0.0166 s adds 16.
    elapsedMillis = elapsedMillis + (int)(deltaTime * 1000.0F);
  }
}
