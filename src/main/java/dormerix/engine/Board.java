package dormerix.engine;

import dormerix.core.TouchEvent;

import java.awt.event.KeyEvent;
import java.util.Arrays;

/**
 * The 9 by 9 grid in play, its buttons (1 to 9 the digits, 0 erase, 10 notes), the picked cell and
 * the clock in seconds.
 */
public final class Board {
   /**
    * The grid covers x 15 to 465 and y 90 to 540, 450 pixels each way.
    */
   public static final int LEFT = 15;
   public static final int TOP = 90;
   public static final int CELL = 50;
   public static Cell[][] cells = new Cell[9][9];
   public static Button[] buttons = new Button[11];
   public static boolean cursorVisible = true;
   public static boolean notesMode = false;
   /**
    * -1 means no cell is picked; cursorCol is then left as it was.
    */
   public static int cursorRow = -1;
   public static int cursorCol = 0;
   public static float time = 0.0F;
   public static float timeLeft = 0.0F;

   static {
      // Row-major: index 12 is row 1, column 3, the same order as the puzzle bytes.
      for (int index = 0; index < 81; ++index) {
         cells[index / 9][index % 9] = new Cell();
      }

      for (int number = 1; number < 10; ++number) {
         // Digit buttons sit one cell wide at y 560: 1 at x 15, 9 at x 415.
         buttons[number] = new Button(LEFT + (number - 1) * CELL, 560, CELL, 56);
      }

      // Erase spans columns 1 to 4 and notes columns 6 to 9, leaving a one-cell gap.
      buttons[0] = new Button(LEFT, 626, CELL * 4, 50);
      buttons[10] = new Button(LEFT + CELL * 5, 626, CELL * 4, 50);
   }

   public static final class Cell {
      public int value = 0;
      public boolean given = false;
      /**
       * Indexed by digit 1 to 9; slot 0 is never set.
       */
      public boolean[] notes = new boolean[10];
      /**
       * Set while the digit clashes with another in its row, column or box.
       */
      public boolean marked = false;
      public boolean highlighted = false;
      public boolean locked = false;
      /**
       * The flash after an entry, from 1 down to 0.
       */
      public float fade = 0.0F;
   }

   public static final class Button {
      public final int x;
      public final int y;
      public final int width;
      public final int height;
      public boolean disabled = false;

      Button(int x, int y, int width, int height) {
         this.x = x;
         this.y = y;
         this.width = width;
         this.height = height;
      }
   }

   public static void load(byte[] puzzle) {
      for (int index = 0; index < 81; ++index) {
         // Needs at least 81 bytes, each 0 to 9.
         cells[index / 9][index % 9].value = puzzle[index];
         cells[index / 9][index % 9].given = puzzle[index] != 0;
      }

      restart();
   }

   /**
    * Clears all but the givens and leaves a playable board: cells unlocked, buttons enabled, the
    * cursor shown, no cell picked and the tutorial over.
    */
   public static void restart() {
      for (int index = 0; index < 81; ++index) {
         Cell cell = cells[index / 9][index % 9];
         cell.value = cell.given ? cell.value : 0;
         Arrays.fill(cell.notes, false);
         cell.marked = false;
         cell.highlighted = false;
         cell.locked = false;
         cell.fade = 0.0F;
      }

      for (int number = 0; number < buttons.length; ++number) {
         buttons[number].disabled = false;
      }

      cursorVisible = true;
      notesMode = false;
      cursorRow = -1;
      // The pad stays hidden until a cell is picked.
      NumberPad.instance.visible = false;
      NumberPad.instance.locked = false;
      NumberPad.instance.clearMarks();
      Progress.tutorialActive = false;
   }

   /**
    * Puts back the game of SaveData's resume slot.
    */
   public static void restore() {
      for (int index = 0; index < 81; ++index) {
         Cell cell = cells[index / 9][index % 9];
         // Called after load, so restart has already cleared locks and fades.
         cell.value = SaveData.savedCells[index];
         for (int note = 0; note < 10; ++note) {
            // Notes are stored flat, 10 per cell: cell 12, note 3 is entry 123.
            cell.notes[note] = SaveData.savedNotes[index * 10 + note];
         }

         cell.given = SaveData.savedFixed[index];
         cell.marked = SaveData.savedMarked[index];
      }
   }

   /**
    * Leaves the board; a game in play, but not the tutorial, goes into the resume slot.
    */
   public static void release() {
      if (!Progress.running || Progress.tutorialActive) {
         return;
      }

      SaveData.savedState = 1;
      SaveData.savedDifficulty = Progress.difficulty;
      SaveData.savedTimeMode = Progress.timeMode;
      SaveData.savedPuzzle = Progress.puzzleNumber;
      for (int index = 0; index < 81; ++index) {
         Cell cell = cells[index / 9][index % 9];
         SaveData.savedCells[index] = cell.value;
         for (int note = 0; note < 10; ++note) {
            SaveData.savedNotes[index * 10 + note] = cell.notes[note];
         }

         SaveData.savedFixed[index] = cell.given;
         SaveData.savedMarked[index] = cell.marked;
      }

      // Only whole seconds are kept.
      SaveData.savedTime = (int)time;
   }

   public static void update(int elapsed) {
      for (int index = 0; index < 81; ++index) {
         Cell cell = cells[index / 9][index % 9];
         // A flash from 1 lasts 400 ms.
         cell.fade = Math.max(0.0F, cell.fade - elapsed / 400.0F);
      }
   }

   /**
    * A press on a cell picks it; a press on a button of the shown, unlocked pad uses it.
    */
   public static void onTouch(TouchEvent event) {
      if (event.type != 1) {
         return;
      }

      // Division truncates toward zero, so x 0 to 14 also gives column 0; the bounds test below
      // excludes such touches.
      int col = (event.x - LEFT) / CELL;
      int row = (event.y - TOP) / CELL;
      if (event.x >= LEFT && event.y >= TOP && col < 9 && row < 9) {
         pick(row, col);
      } else if (NumberPad.instance.visible && !NumberPad.instance.locked) {
         // Buttons do not overlap, so at most one is pressed.
         for (int number = 0; number < buttons.length; ++number) {
            Button button = buttons[number];
            if (!button.disabled && event.x >= button.x && event.x < button.x + button.width && event.y >= button.y && event.y < button.y + button.height) {
               press(number);
            }
         }
      }
   }

   /**
    * The arrows move the cursor, 1 to 9 enter a digit, 0 or Delete erases and N switches notes.
    */
   public static boolean onKey(int code) {
      // The AWT codes of the digit keys equal '0' to '9', and VK_N equals 'N'.
      if (code >= '1' && code <= '9') {
         press(code - '0');
      } else if (code == '0' || code == KeyEvent.VK_DELETE) {
         press(0);
      } else if (code == KeyEvent.VK_N) {
         press(10);
      } else if (code >= KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN) {
         // VK_LEFT, UP, RIGHT and DOWN are consecutive, giving step 0 to 3. Adding 8 modulo 9
         // moves back one with wrap-around. With no pick, rows count from 0.
         int step = code - KeyEvent.VK_LEFT;
         pick((Math.max(cursorRow, 0) + (step == 1 ? 8 : step == 3 ? 1 : 0)) % 9, (cursorCol + (step == 0 ? 8 : step == 2 ? 1 : 0)) % 9);
      } else {
         return false;
      }

      return true;
   }

   private static void pick(int row, int col) {
      // A locked cell cannot be picked, and the cursor stays where it was.
      if (cells[row][col].locked) {
         return;
      }

      cursorRow = row;
      cursorCol = col;
      NumberPad.instance.visible = true;
      showNotes();
   }

   private static void showNotes() {
      // A locked pad keeps its marks.
      if (NumberPad.instance.locked || cursorRow < 0) {
         return;
      }

      NumberPad.instance.clearMarks();
      for (int note = 1; note < 10; ++note) {
         if (cells[cursorRow][cursorCol].notes[note]) {
            NumberPad.instance.mark(note);
         }
      }
   }

   /**
    * A digit goes into the picked cell, or in notes mode toggles that note of an empty cell; given
    * and locked cells stay as they are.
    */
   private static void press(int number) {
      if (number == 10) {
         notesMode = !notesMode;
         return;
      } else if (cursorRow < 0 || cells[cursorRow][cursorCol].given || cells[cursorRow][cursorCol].locked) {
         return;
      }

      Cell cell = cells[cursorRow][cursorCol];
      if (notesMode && number != 0) {
         // A note toggles only on an empty cell; a filled cell ignores it.
         cell.notes[number] = cell.value == 0 ? !cell.notes[number] : cell.notes[number];
      } else {
         // Number 0 erases the cell; it still clears notes, flashes and rechecks.
         cell.value = number;
         Arrays.fill(cell.notes, false);
         cell.fade = 1.0F;
         check();
      }

      showNotes();
   }

   /**
    * Marks every clashing digit; a full board with none ends the game.
    */
   private static void check() {
      boolean solved = true;
      for (int index = 0; index < 81; ++index) {
         Cell cell = cells[index / 9][index % 9];
         // The whole board is re-marked after each entry, so a removed clash also unmarks its
         // partner.
         cell.marked = cell.value != 0 && clashes(index / 9, index % 9);
         solved = solved && cell.value != 0 && !cell.marked;
      }

      if (solved) {
         Progress.finish();
      }
   }

   private static boolean clashes(int row, int col) {
      int value = cells[row][col].value;
      for (int k = 0; k < 9; ++k) {
         // For row 4, column 7 the box starts at (3, 6); k 5 gives (4, 8).
         int boxRow = row / 3 * 3 + k / 3;
         int boxCol = col / 3 * 3 + k % 3;
         // Each of the three tests skips the cell itself.
         if (k != col && cells[row][k].value == value || k != row && cells[k][col].value == value || (boxRow != row || boxCol != col) && cells[boxRow][boxCol].value == value) {
            return true;
         }
      }

      return false;
   }
}
