package dormerix.modules;

import dormerix.core.TouchEvent;

/**
 * A part of the game that loads in steps, then updates, draws and takes the touches that no screen
 * takes. The int methods return 1 on success and 0 on failure.
 */
public abstract class GameModule {
   public abstract int init();

   public abstract int release();

   /**
    * LoadingScreen calls this four times, once a frame, with the same name.
    */
   public abstract int load(String name);

   public abstract int start();

   public abstract void update(long elapsed);

   public abstract void render();

   public abstract void onTouch(TouchEvent event);
}
