package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.GameState;

/**
 * Loads the puzzles and the chosen game through the engine, one step a frame, then starts it.
 */
public final class LoadingScreen extends GameState {
   private int step = 0;

   public LoadingScreen() {
      // Releases the engine when the screen is built, before any load.
      Game.engine.release();
   }

   public final void update(float seconds) {
      // Frames one to four each load one step. The fifth starts the game and sets state 4, the
      // in-play state that GameState.render checks.
      if (this.step < 4) {
         Game.engine.load("/puzzles.dat");
         ++this.step;
      } else {
         Game.engine.start();
         Game.state = 4;
      }
   }
}
