package dormerix.engine;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.graphics.GameFont;
import dormerix.graphics.Graphics;
import dormerix.menu.DialogScreen;
import dormerix.menu.LevelMenu;
import dormerix.menu.ResultScreen;
import dormerix.menu.TutorialScreen;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.ui.GameState;

/**
 * The game in play: its mode and puzzle, its clock and its end, and the drawing of its board.
 */
public final class Progress {
   /**
    * Indexed by timeMode; entry 0 is unused because classic games have no limit.
    */
   private static final int[] LIMIT_MINUTES = new int[] { 0, 10, 20, 30, 60};
   /**
    * Indexed by difficulty, 0 to 4.
    */
   private static final String[] DIFFICULTY_KEYS = new String[] { "TID_EASY", "TID_MEDIUM", "TID_CHALLENGING", "TID_HARD", "TID_EXPERT"};
   private static GameFont digitFont = new GameFont(28, true);
   private static GameFont noteFont = new GameFont(12, false);
   public static int difficulty = 0;
   /**
    * 0 is a classic game; 1 to 4 are the limits of 10, 20, 30 and 60 minutes.
    */
   public static int timeMode = 0;
   public static int puzzleNumber = 1;
   public static PuzzleSet puzzles = null;
   public static boolean running = false;
   public static boolean timerRunning = false;
   public static boolean resumed = false;
   public static boolean tutorialActive = false;

   /**
    * Stops the last game before the next is set up.
    */
   public static void init() {
      running = false;
      timerRunning = false;
      tutorialActive = false;
   }

   /**
    * Puts the chosen puzzle on the board, then the game of the resume slot over it while the slot
    * holds one; the tutorial from Help always plays its own puzzle.
    */
   public static void newGame() {
      Board.load(puzzles.get(difficulty, puzzleNumber));
      // The tutorial started from Help never restores the resume slot.
      resumed = SaveData.savedState != 0 && !TutorialScreen.fromMenu;
      if (resumed) {
         Board.restore();
      }

      timerRunning = false;
      running = true;
   }

   /**
    * The clock starts at the first update of play, from the saved time in a resumed game, and
    * stands still during the tutorial. A timed game ends when its time runs out.
    */
   public static void update(int elapsed) {
      Board.update(elapsed);
      if (!running || tutorialActive) {
         return;
      }

      // The clock is set at the first update rather than in newGame, so loading time is not
      // counted.
      if (!timerRunning) {
         timerRunning = true;
         Board.time = resumed ? SaveData.savedTime : 0.0F;
      }

      Board.time += elapsed / 1000.0F;
      // Mode 2, for example: 20 × 60 = 1200 seconds minus the time played.
      if (timeMode != 0 && (Board.timeLeft = LIMIT_MINUTES[timeMode] * 60 - Board.time) <= 0.0F) {
         // Clamped so the clock shows 00:00 and not a negative time.
         Board.timeLeft = 0.0F;
         finish();
      }
   }

   /**
    * Ends the game. A timed one shows its result. A classic one keeps its time when there is none or
    * it is better, counts the puzzle's first win and congratulates, then returns to its levels. The
    * resume slot is cleared and the career saved.
    */
   public static void finish() {
      running = false;
      SaveData.savedState = 0;
      Game.state = 3;
      if (timeMode != 0) {
         GameState.show(new ResultScreen());
      } else {
         // Puzzle numbers run 1 to 100, so difficulty 2, puzzle 5 gives 205; the highest index is
         // 500.
         int index = difficulty * 100 + puzzleNumber;
         // At least 1, so a record of 0 keeps meaning "never won".
         int seconds = Math.max(1, (int)Board.time);
         if (SaveData.recordTimes[index] == 0) {
            // Tested before the record is written, so only the first win counts.
            SaveData.wins[difficulty]++;
         }

         if (SaveData.recordTimes[index] == 0 || seconds < SaveData.recordTimes[index]) {
            SaveData.recordTimes[index] = seconds;
         }

         DialogScreen dialog = new DialogScreen(Layout.dialogX, Layout.dialogY, Game.screenWidth - Layout.dialogX * 2, Layout.dialogHeight, false);
         dialog.setText((new StringBuffer()).append(Game.texts.get(Settings.language, "TID_CONGRATULATIONS")).append('\u00ff').append(clock(seconds)).toString());
         dialog.setSoftKeys(null, null, SoftKeys.back, SoftKeys.backPressed);
         GameState.show(dialog);
         // The dialog returns to the level menu when it is done.
         dialog.setReturnScreen(new LevelMenu());
      }

      Game.saveCareer();
   }

   private static String clock(int seconds) {
      // Minutes do not wrap at 60: 3725 seconds gives "62:05".
      return String.format("%02d:%02d", seconds / 60, seconds % 60);
   }

   /**
    * The board: highlighted cells, the cursor, the flash of an entry, digits (given black, entered
    * blue, clashing red) and the notes of empty cells.
    */
   public static void draw() {
      Graphics.fillRect(0x00b0d8e7, 0, 0, Game.screenWidth, Game.screenHeight);
      for (int index = 0; index < 81; ++index) {
         int row = index / 9;
         int col = index % 9;
         Board.Cell cell = Board.cells[row][col];
         int x = Board.LEFT + col * Board.CELL;
         int y = Board.TOP + row * Board.CELL;
         Graphics.fillRect(cell.highlighted ? 0x00fff0a0 : Board.cursorVisible && row == Board.cursorRow && col == Board.cursorCol ? 0x00b0d8ff : 0x00ffffff, x, y, Board.CELL, Board.CELL);
         if (cell.fade > 0.0F) {
            // The alpha runs 1 to 255, and + binds before <<. The top byte is never 0, which
            // Graphics would draw as opaque.
            Graphics.fillRect(1 + (int)(cell.fade * 254.0F) << 24 | 0x80e080, x, y, Board.CELL, Board.CELL);
         }

         if (cell.value != 0) {
            digitFont.draw(String.valueOf(cell.value), x + Board.CELL / 2, y + Board.CELL / 2, 3, cell.marked ? 0xd02020 : cell.given ? 0 : 0x2050c0);
         }

         // Notes are drawn only for empty cells.
         for (int note = 1; note < 10 && cell.value == 0; ++note) {
            if (cell.notes[note]) {
               // Notes sit in a 3 by 3 pattern, 16 pixels apart: note 5 is at (x + 25, y + 25).
               noteFont.draw(String.valueOf(note), x + 9 + (note - 1) % 3 * 16, y + 9 + (note - 1) / 3 * 16, 3, 0x606060);
            }
         }
      }

      for (int line = 0; line <= 9; ++line) {
         // Box edges are 3 pixels wide and the others 1, centred on the edge by width / 2.
         int width = line % 3 == 0 ? 3 : 1;
         Graphics.fillRect(line % 3 == 0 ? 0 : 0x00a0a0a0, Board.LEFT + line * Board.CELL - width / 2, Board.TOP, width, Board.CELL * 9);
         // Uses the colour of the vertical line just drawn.
         Graphics.fillRect(Board.LEFT, Board.TOP + line * Board.CELL - width / 2, Board.CELL * 9, width);
      }
   }

   /**
    * The puzzle's name, the clock once it runs (the time left in a timed game) and the number pad
    * while it shows: marks and the notes mode yellow, disabled buttons grey.
    */
   public static void drawInterface() {
      TextUtils.drawString((new StringBuffer()).append(Game.texts.get(Settings.language, DIFFICULTY_KEYS[difficulty])).append(' ').append(puzzleNumber).toString(), Board.LEFT, 50, 6, 0);
      if (timerRunning) {
         // Time left is rounded up, so half a second left shows 00:01.
         TextUtils.drawString(clock(timeMode != 0 ? (int)Math.ceil(Board.timeLeft) : (int)Board.time), Board.LEFT + Board.CELL * 9, 50, 10, 0);
      }

      for (int number = 0; number < Board.buttons.length && NumberPad.instance.visible; ++number) {
         Board.Button button = Board.buttons[number];
         // The notes button is lit while notes mode is on.
         boolean lit = number == 10 ? Board.notesMode : NumberPad.instance.marks[number];
         Graphics.fillRect(0x00406080, button.x + 2, button.y + 2, button.width - 4, button.height - 4);
         Graphics.fillRect(lit ? 0x00fff0a0 : button.disabled ? 0x00c0c0c0 : 0x00ffffff, button.x + 4, button.y + 4, button.width - 8, button.height - 8);
         String label = number == 0 ? Game.texts.get(Settings.language, "TID_ERASE") : number == 10 ? Game.texts.get(Settings.language, "TID_NOTES") : String.valueOf(number);
         TextUtils.drawString(label, button.x + button.width / 2, button.y + button.height / 2, 3, 0);
      }
   }
}
