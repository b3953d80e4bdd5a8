/*
 * Walks the player through seven tutorial pages drawn over the board, using a TextPanel for the
 * text and Board and NumberPad state for the demonstrations. On pages 1 to 6, each confirm
 * switches between showing the page text and hiding it to reveal that page's demonstration, so a
 * page takes two presses. A confirm on page 7 ends the tutorial. Ending it clears
 * SaveData.showTutorial, then either returns to the main menu when fromMenu is set, or unlocks the
 * board and starts a real game.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.engine.Board;
import dormerix.engine.NumberPad;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.graphics.Graphics;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;
import dormerix.ui.TextPanel;

public final class TutorialScreen extends GameState {
   private TextPanel panel;
   private int step = 1;
   /**
    * Decides where finishing the tutorial leads. This class only clears it, in the main-menu
    * branch.
    */
   public static boolean fromMenu = false;
   private boolean textVisible = true;

   public TutorialScreen() {
      // The panel starts an eighth of the way down and is two thirds of the screen tall: at 40 and
      // 213 pixels on a 320-pixel screen.
      this.panel = new TextPanel(false, 0, Game.screenHeight / 8, Game.screenWidth, (int)(Game.screenHeight / 1.5F));
      Progress.tutorialActive = true;
      Board.cursorVisible = false;

      // All cells start locked, unhighlighted and without fade, and every board button is
      // disabled, so the board cannot be played under the first page.
      for(int row = 0; row < 9; ++row) {
         for(int col = 0; col < 9; ++col) {
            Board.cells[row][col].highlighted = false;
            Board.cells[row][col].locked = true;
            Board.cells[row][col].fade = 0.0F;
         }
      }

      for(int index = 0; index < Board.buttons.length; ++index) {
         Board.buttons[index].disabled = true;
      }

      this.panel.setText(Game.texts.get(Settings.language, (new StringBuffer()).append("TID_TUTORIAL_").append(this.step).toString()));
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
   }

   public final boolean onBack() {
      GameState.show(new SkipConfirmDialog());
      GameState.current().setReturnScreen(this);
      this.done = true;
      return true;
   }

   public final boolean onConfirm() {
      if (this.step == 7) {
         SaveData.showTutorial = false;
         if (fromMenu) {
            fromMenu = false;
            Game.state = 3;
            Progress.tutorialActive = false;
            Progress.running = false;
            Game.saveCareer();
            Game.showMainMenu();
         } else {
            for(int row = 0; row < 9; ++row) {
               for(int col = 0; col < 9; ++col) {
                  Board.cells[row][col].locked = false;
               }
            }

            Board.restart();
            GameState.show(new GameScreen());
         }

         Progress.tutorialActive = false;
         this.done = true;
         return true;
      } else {
         // Hiding the text shows the current page's demonstration. Page 3 highlights row 0, page 4
         // column 0, page 5 the top-left 3x3 block, and page 6 enables button 10 and shows the
         // number pad locked with 2, 6 and 7 marked.
         if (this.textVisible) {
            this.textVisible = false;
            this.panel.setText("");
            if (this.step == 3) {
               for(int col = 0; col < 9; ++col) {
                  Board.cells[0][col].highlighted = true;
               }
            } else if (this.step == 4) {
               for(int row = 0; row < 9; ++row) {
                  Board.cells[row][0].highlighted = true;
               }
            } else if (this.step == 5) {
               for(int row = 0; row < 3; ++row) {
                  for(int col = 0; col < 3; ++col) {
                     Board.cells[row][col].highlighted = true;
                  }
               }
            } else if (this.step == 6) {
               Board.buttons[10].disabled = false;
               NumberPad.instance.visible = true;
               NumberPad.instance.locked = true;
               NumberPad.instance.mark(2);
               NumberPad.instance.mark(6);
               NumberPad.instance.mark(7);
            }
         } else {
            // Moving to the next page undoes the previous demonstration. Cells stay unlocked from
            // page 2 on.
            this.textVisible = true;
            ++this.step;
            this.panel.setText(Game.texts.get(Settings.language, (new StringBuffer()).append("TID_TUTORIAL_").append(this.step).toString()));

            int row;
            for(row = 0; row < 9; ++row) {
               for(int col = 0; col < 9; ++col) {
                  Board.cells[row][col].highlighted = false;
               }
            }

            if (this.step == 2) {
               for(row = 0; row < 9; ++row) {
                  for(int col = 0; col < 9; ++col) {
                     Board.cells[row][col].locked = false;
                  }
               }
            }

            NumberPad.instance.clearMarks();
            NumberPad.instance.locked = false;
            Board.buttons[10].disabled = true;
         }

         return true;
      }
   }

   public final void render() {
      if (this.textVisible) {
         Graphics.fillRect(0, 0, Game.screenHeight / 8, Game.screenWidth, (int)(Game.screenHeight / 1.5F));
      }
   }

   public final void drawOverlay() {
      this.panel.draw();
   }

   public final void drawContent() {
   }
}
