/*
 * Runs the puzzle game as an engine module. init loads the saved career and seeds the random
 * generator. load is called repeatedly and does one step per call: open the puzzle resource, parse
 * it, initialise progress, then start a new game. start then opens the tutorial or the game
 * screen, depending on the saved tutorial flag. Each frame, update and render go to Progress, and
 * touches go to Board only while Progress.running is set.
 */
package dormerix.engine;

import dormerix.core.Game;
import dormerix.core.Log;
import dormerix.core.RandomGen;
import dormerix.core.TouchEvent;
import dormerix.menu.GameScreen;
import dormerix.menu.TutorialScreen;
import dormerix.modules.GameModule;
import dormerix.system.ResourceLoader;
import dormerix.ui.GameState;

import java.io.DataInputStream;
import java.io.InputStream;

public final class GameEngine extends GameModule {
   private DataInputStream stream = null;
   /**
    * Counts finished load steps, from 0 to 4. release() sets it back to 0, so the next load starts
    * again by opening the resource.
    */
   private int loadStep = 0;

   public final int init() {
      SaveData.load();
      RandomGen.init();
      RandomGen.setSeed((int)System.currentTimeMillis() % 1000);
      return 1;
   }

   public final int release() {
      this.stream = null;
      this.loadStep = 0;
      return 1;
   }

   public final int load(String name) {
      try {
         // Each call does one step and returns. Once loadStep reaches 4, further calls do nothing
         // and return 1.
         if (this.loadStep == 0) {
            InputStream input = ResourceLoader.open(name);
            // A missing resource still moves on to step 1 but returns 0. Step 1 then skips parsing
            // because stream stays null.
            if (input == null) {
               this.loadStep = 1;
               return 0;
            }

            this.stream = new DataInputStream(input);
            this.loadStep = 1;
         } else if (this.loadStep == 1) {
            if (this.stream != null) {
               Progress.puzzles = new PuzzleSet();
               Progress.puzzles.load(this.stream);
            }

            this.loadStep = 2;
         } else if (this.loadStep == 2) {
            Progress.init();
            this.loadStep = 3;
         } else if (this.loadStep == 3) {
            Progress.newGame();
            this.loadStep = 4;
         }

         return 1;
      } catch (Exception e) {
         Log.write(16, (new StringBuffer()).append("Engine ").append(name).append(" loading error!!!").toString());
         return 0;
      }
   }

   public final int start() {
      if (SaveData.showTutorial) {
         GameState.show(new TutorialScreen());
      } else {
         GameState.show(new GameScreen());
      }

      Game.resetTimer();
      return 1;
   }

   public final void update(long elapsed) {
      Progress.update((int)elapsed);
   }

   public final void render() {
      Progress.draw();
      Progress.drawInterface();
   }

   public final void onTouch(TouchEvent event) {
      if (!Progress.running) {
         return;
      } else {
         try {
            if (event.type == 1 || event.type == 2) {
               Game.onTouchFeedback();
            }

            Board.onTouch(event);
         } catch (Exception e) {
            Log.write(8, "Warning: Exception when processing touch commands");
            e.printStackTrace();
         }

      }
   }
}
