/*
 * First step of a new game: a two-item menu, Classic or Timed. Classic sets Progress.timeMode to 0
 * and opens DifficultyMenu; Timed opens TimeLimitMenu, which sets its own time mode and
 * difficulty. Back opens a new MainMenu, and render draws the shared backdrop and the icon only.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.GameState;
import dormerix.graphics.Graphics;
import dormerix.engine.Progress;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class ModeMenu extends MenuScreen {
  private int elapsedMillis = 0;
  
  public ModeMenu() {
    cyclic = true;
    
    addItem(Game.texts.get(Settings.language, "TID_CLASSIC"));
    addItem(Game.texts.get(Settings.language, "TID_TIMED"));
        
    elapsedMillis = 0;
    setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.back, SoftKeys.backPressed);
  }

  public final void reset() {
    super.reset();
    // Each visit builds a new ModeMenu, and reset puts the highlight back on Classic.
    selectedIndex = 0;
  }

  public final void selectMode(int mode) {
    // Any index other than 0 or 1, which the direct-pick key codes can produce, does nothing and
    // leaves the menu open.
    if (mode == 0) {
      Progress.timeMode = 0;
      GameState.show(new DifficultyMenu());
      done = true;
    } else if (mode == 1) {
      GameState.show(new TimeLimitMenu());
      done = true;
    }
  }

  public final boolean onKey(int keyCode, boolean longPress) {
    if (longPress) {
      return super.onKey(keyCode, longPress);
    } else if (keyCode >= 1000) {
      // codes from 1000 up pick the item with that index directly
      selectMode(keyCode - 1000);
      return true;
    } else {
    	return super.onKey(keyCode, longPress);
    }
  }

  public final boolean onBack() {
    GameState.show(new MainMenu());
    return true;
  }

  public final boolean onConfirm() {
    selectMode(selectedIndex);
    return true;
  }

  public final void render() {
    dirty = false;
    
    Graphics.fillRect(0x00b0d8e7, 0, 0, Game.screenWidth, Game.screenHeight);
    if (Assets.background != null && Assets.tile != null) {
      Graphics.drawSprite(Assets.background, 0, 0, 20);
      for (int x = 0; x < Game.screenWidth; x += Assets.tile.getWidth()) {
        Graphics.drawSprite(Assets.tile, x, Game.screenHeight, 36);
      }
    }
    
    int logoX = Game.screenWidth / 2;
    int logoY = Game.screenHeight / 20;
    if (Assets.icon != null) {
      Graphics.drawSprite(Assets.icon, logoX, logoY, 17);
    }
  }

  public final void update(float deltaTime) {
    super.update(deltaTime);
    // Adds each frame's time in whole milliseconds, dropping the fraction: 0.0166 s adds 16.
    elapsedMillis = elapsedMillis + (int)(deltaTime * 1000.0F);
  }
}
