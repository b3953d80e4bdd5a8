/*
 * Shows a single logo image centred on a filled screen. It leaves for the main menu after nine
 * seconds of update time, on a pointer event of type 2 or on a key event with action 1. Each of
 * these advances frameIndex; once it passes the last image, the logo is released, the current
 * state is replaced with null and Game.showMainMenu runs.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.KeyInput;
import dormerix.core.TouchEvent;
import dormerix.ui.GameState;
import dormerix.graphics.Graphics;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Sprite;

public final class SplashScreen extends GameState {
  
  private int frameIndex;
  private Sprite[] images = new Sprite[1];
  /**
   * Indexed by frameIndex in paint, with -1 in every slot.
   */
  private int[] textureIds = {-1, -1}; 
  private float frameTimer = 0.0F;
  
  public SplashScreen() {
	  images[0] = ImageLoader.load("/menu/logo_baltoro.png");
	  frameTimer = 0.0F;
	  frameIndex = 0;
  }
  
  public final void render() {
	  
  }

  public final void onExit() {
	  
  }

  public final void paint() {
    Graphics.bindTexture(textureIds[frameIndex]);
    Graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
    if (images[frameIndex] != null) {
    	Graphics.drawSprite(images[frameIndex], Game.screenWidth / 2, Game.screenHeight / 2, 3);
    }
  }

  public final boolean onPointer(TouchEvent event) {
    if (event.type != 2) {
      // Other pointer event types are consumed without advancing.
      return true;
    } else {
      frameTimer = 0.0F;
      frameIndex++;
      if (frameIndex >= images.length) {
    	done = true;
    	if (images[0] != null) {
    		ImageLoader.release(images[0]);
      	}
   	    GameState.show(null);
   	    Game.showMainMenu();
      }
      return true;
    }
  }

  public final boolean onKeyEvent(KeyInput event) {
    if (event.action == 1) {
      frameTimer = 0.0F;
      frameIndex++;
      if (frameIndex >= images.length) {
      	done = true;
      	if (images[0] != null) {
  			ImageLoader.release(images[0]);
      	}
      	GameState.show(null);
      	Game.showMainMenu();
      }
      return true;
    } else {
      // Other key actions are left unhandled.
      return false;
    }
  }
  public final void update(float deltaTime) {
    frameTimer = frameTimer + deltaTime;
    // deltaTime is in seconds, since the menus multiply it by 1000 for milliseconds, so 9.0F is
    // nine seconds per image.
    if (frameTimer > 9.0F) {
      frameTimer = 0.0F;
      frameIndex++;
      if (frameIndex >= images.length) {
        done = true;
        if (images[0] != null) {
          ImageLoader.release(images[0]);
        }
        GameState.show(null);
        Game.showMainMenu();
      }
    }
  }
}
