/*
 * Drives the whole game the way a player would, through key codes, press and release touches, and
 * Game.frame calls given in milliseconds. It then checks the screen classes, board cells and the
 * SaveData counters. Helpers chain menu keys into a started game, read the givens off the board,
 * solve them by backtracking and click cells and pad buttons. Career files go to a temporary
 * folder, and Game.init is called again to check what survives a restart.
 */
package dormerix;

import static java.awt.event.KeyEvent.VK_DOWN;
import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static java.awt.event.KeyEvent.VK_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.engine.Board;
import dormerix.engine.NumberPad;
import dormerix.engine.Progress;
import dormerix.engine.SaveData;
import dormerix.graphics.Graphics;
import dormerix.menu.ContinueDialog;
import dormerix.menu.CreditsScreen;
import dormerix.menu.DialogScreen;
import dormerix.menu.ExitDialog;
import dormerix.menu.GameScreen;
import dormerix.menu.HelpMenu;
import dormerix.menu.LevelMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.MenuScreen;
import dormerix.menu.ModeMenu;
import dormerix.menu.QuitDialog;
import dormerix.menu.ResultScreen;
import dormerix.menu.RetryDialog;
import dormerix.menu.SkipConfirmDialog;
import dormerix.menu.SplashScreen;
import dormerix.menu.StatisticsScreen;
import dormerix.menu.TextImageScreen;
import dormerix.menu.TutorialScreen;
import dormerix.ui.GameState;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the game as a player would, through Game's own input, frame loop and career file.
 */
public class GameTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Before
   public void start() {
      // This points Storage at the temporary folder, so each test starts without a career file
      // there.
      System.setProperty("sudoku.dir", folder.getRoot().getPath());
      // This static flag outlives a test, so it is reset before Game.init.
      TutorialScreen.fromMenu = false;
      Game.init();
   }

   private static GameState screen() {
      return GameState.current();
   }

   /**
    * Each key is followed by one 16 ms frame.
    */
   private static void keys(int... codes) {
      for (int code : codes) {
         Game.onKey(code);
         Game.frame(16);
      }
   }

   private static void click(int x, int y) {
      // The press and the release are at the same point, because soft keys and menu rows act only
      // on a release that matches the press.
      Game.onTouch(1, x, y);
      Game.onTouch(2, x, y);
      Game.frame(16);
   }

   private static void frames(int count) {
      for (int i = 0; i < count; ++i) {
         Game.frame(16);
      }
   }

   /** From the splash: Play, a mode, then as many Downs as given before each Enter. */
   private static void play(int mode, int choice, int level) {
      // The first Enter leaves the splash and the second chooses Play. When no game is saved, Play
      // leads to the mode menu.
      keys(VK_ENTER, VK_ENTER);
      for (int i = 0; i < mode; ++i) {
         keys(VK_DOWN);
      }
      keys(VK_ENTER);
      for (int i = 0; i < choice; ++i) {
         keys(VK_DOWN);
      }
      keys(VK_ENTER);
      for (int i = 0; i < level; ++i) {
         keys(VK_DOWN);
      }
      keys(VK_ENTER);
      // LoadingScreen needs five updates: four load steps, then the start. Six frames cover them.
      frames(6);
   }

   /** A first game: difficulty and level picked, then its tutorial skipped. */
   private static void playClassic(int difficulty, int level) {
      // Levels start at 1 on the first row, hence level - 1 Downs. Escape then Enter skips the
      // tutorial through its confirm dialog.
      play(0, difficulty, level - 1);
      keys(VK_ESCAPE, VK_ENTER);
   }

   private static int[] givens() {
      int[] grid = new int[81];
      for (int i = 0; i < 81; ++i) {
         // Cell i is row i / 9, column i % 9. Cells that are not givens read as 0.
         grid[i] = Board.cells[i / 9][i % 9].given ? Board.cells[i / 9][i % 9].value : 0;
      }
      return grid;
   }

   /**
    * This fills the first empty cell with the lowest value missing from its row, column and box,
    * and backtracks on a dead end.
    */
   private static boolean solve(int[] grid, int i) {
      if (i == 81) {
         return true;
      } else if (grid[i] != 0) {
         return solve(grid, i + 1);
      }
      for (int value = 1; value <= 9; ++value) {
         boolean free = true;
         for (int k = 0; k < 9; ++k) {
            int row = i / 9, col = i % 9;
            // The box term covers the 3 by 3 box of the cell. For i = 40 (row 4, column 4), k runs
            // over rows 3 to 5 and columns 3 to 5.
            free &= grid[row * 9 + k] != value && grid[k * 9 + col] != value && grid[(row / 3 * 3 + k / 3) * 9 + col / 3 * 3 + k % 3] != value;
         }
         if (free) {
            grid[i] = value;
            if (solve(grid, i + 1)) {
               return true;
            }
         }
      }
      // The cell is cleared before returning false, so an earlier level can try its next value.
      grid[i] = 0;
      return false;
   }

   private static int[] solution() {
      int[] grid = givens();
      assertTrue(solve(grid, 0));
      return grid;
   }

   private static void clickCell(int i) {
      // This clicks 25 pixels into the cell from its top-left corner.
      click(Board.LEFT + i % 9 * Board.CELL + 25, Board.TOP + i / 9 * Board.CELL + 25);
   }

   private static void clickButton(int number) {
      click(Board.buttons[number].x + 10, Board.buttons[number].y + 10);
   }

   /** Clicks each empty cell from `from` up to `to`, then its digit on the pad. */
   private static void enter(int[] grid, int from, int to) {
      for (int i = from; i < to; ++i) {
         if (!Board.cells[i / 9][i % 9].given) {
            clickCell(i);
            clickButton(grid[i]);
         }
      }
   }

   private static int first(boolean given) {
      int i = 0;
      while (Board.cells[i / 9][i % 9].given != given) {
         ++i;
      }
      return i;
   }

   private static int lastEmpty() {
      int i = 80;
      while (Board.cells[i / 9][i % 9].given) {
         --i;
      }
      return i;
   }

   private static byte[] puzzle(int difficulty, int level) throws IOException {
      byte[] all = GameTest.class.getResourceAsStream("/puzzles.dat").readAllBytes();
      byte[] puzzle = new byte[81];
      // The resource holds 81 bytes a puzzle and 100 puzzles a difficulty. Difficulty 2, level 3
      // starts at (200 + 2) * 81 = 16362.
      System.arraycopy(all, (difficulty * 100 + level - 1) * 81, puzzle, 0, 81);
      return puzzle;
   }

   private static byte[] board() {
      byte[] grid = new byte[81];
      for (int i = 0; i < 81; ++i) {
         grid[i] = (byte)givens()[i];
      }
      return grid;
   }

   private String page(int item) {
      // Enter leaves the splash, and the tap opens the main menu item. The page's content lines
      // are joined with "|".
      keys(VK_ENTER, 1000 + item);
      return String.join("|", ((DialogScreen)screen()).content);
   }

   @Test
   public void splashGivesWayOnAClickReleaseOrAfterNineSeconds() {
      // The press is held for 8.9 seconds and the splash stays. The release alone moves on.
      Game.onTouch(1, 10, 10);
      Game.frame(8900);
      assertTrue(screen() instanceof SplashScreen);
      Game.onTouch(2, 10, 10);
      assertTrue(screen() instanceof MainMenu);
      Game.init();
      // After a fresh start, 9.1 seconds with no input also leaves the splash.
      Game.frame(9100);
      assertTrue(screen() instanceof MainMenu);
   }

   @Test
   public void mainMenuOpensEachPageAndComesBack() {
      // These are in the main menu's item order, 0 to 4. Escape must return from each of them, the
      // exit dialog included.
      Class<?>[] pages = {ModeMenu.class, StatisticsScreen.class, HelpMenu.class, CreditsScreen.class, ExitDialog.class};
      keys(VK_ENTER);
      for (int item = 0; item < pages.length; ++item) {
         keys(1000 + item);
         assertEquals(pages[item], screen().getClass());
         keys(VK_ESCAPE);
         assertTrue(screen() instanceof MainMenu);
      }
   }

   @Test
   public void classicGameLoadsTheChosenLevel() throws IOException {
      playClassic(2, 3);
      assertArrayEquals(puzzle(2, 3), board());
      // Escape opens the quit dialog, and Enter quits to the main menu with the game saved.
      keys(VK_ESCAPE, VK_ENTER);
      // Play now opens the continue dialog, and Escape declines it for the mode menu. Enter picks
      // classic, and taps 1004 and 1099 choose the fifth difficulty and level 100.
      keys(VK_ENTER, VK_ESCAPE, VK_ENTER, 1004, 1099);
      frames(6);
      assertTrue(screen() instanceof GameScreen);
      assertArrayEquals(puzzle(4, 100), board());
   }

   @Test
   public void boardTakesDigitsAndNotesButKeepsGivensWhileTheClockRuns() {
      playClassic(0, 1);
      int empty = first(false);
      Board.Cell cell = Board.cells[empty / 9][empty % 9];
      clickCell(empty);
      clickButton(5);
      assertEquals(5, cell.value);
      // Button 0 clears the digit.
      clickButton(0);
      assertEquals(0, cell.value);
      // Button 10 toggles note mode, so 3 becomes a note that the pad also marks.
      clickButton(10);
      clickButton(3);
      assertTrue(cell.notes[3]);
      assertTrue(NumberPad.instance.marks[3]);
      int given = first(true);
      int value = Board.cells[given / 9][given % 9].value;
      clickCell(given);
      clickButton(10);
      // value % 9 + 1 always differs from value, for example 9 becomes 1. The given must keep its
      // own value.
      clickButton(value % 9 + 1);
      assertEquals(value, Board.cells[given / 9][given % 9].value);
      float time = Board.time;
      Game.frame(2000);
      assertEquals(time + 2.0F, Board.time, 0.01F);
   }

   @Test
   public void winningAClassicPuzzleKeepsTheBestTimeAndCountsItOnce() {
      playClassic(1, 2);
      int[] grid = solution();
      // This fills every empty cell before index 80 and then runs the clock 40 seconds.
      enter(grid, 0, 80);
      Game.frame(40000);
      int last = lastEmpty();
      clickCell(last);
      // A wrong digit in the last empty cell is marked and the clock keeps running.
      clickButton(grid[last] % 9 + 1);
      assertTrue(Board.cells[last / 9][last % 9].marked);
      assertTrue(Progress.running);
      clickButton(grid[last]);
      assertFalse(Progress.running);
      int best = SaveData.recordTimes[102];
      // The record is about 40 seconds: the 40-second frame plus the 16 ms frames of each click.
      assertTrue(best >= 40 && best < 45);
      assertEquals(1, SaveData.wins[1]);
      assertEquals(0, SaveData.savedState);
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof LevelMenu);
      // The second solve runs over 90 seconds, so the record must not change and the win must not
      // count again, not even after a restart.
      keys(VK_DOWN, VK_ENTER);
      frames(6);
      Game.frame(90000);
      enter(solution(), 0, 81);
      assertEquals(best, SaveData.recordTimes[102]);
      assertEquals(1, SaveData.wins[1]);
      Game.init();
      assertEquals(best, SaveData.recordTimes[102]);
   }

   @Test
   public void timedGameEndsAtZeroOrWhenSolvedAndStartsAnother() {
      // This is mode 1 with the first choice and first level. Escape then Enter skips the
      // tutorial.
      play(1, 0, 0);
      keys(VK_ESCAPE, VK_ENTER);
      assertEquals(1, Progress.timeMode);
      assertEquals(1, SaveData.timedGamesStarted[0]);
      Game.frame(1000);
      // One second takes the countdown from 600 to 599.
      assertEquals(599.0F, Board.timeLeft, 0.1F);
      // 600 more seconds run the clock out. The result screen shows and no win is counted.
      Game.frame(600000);
      assertTrue(screen() instanceof ResultScreen);
      assertEquals(0, SaveData.wins[5]);
      // Enter on the result screen starts a second timed game.
      keys(VK_ENTER);
      frames(6);
      assertEquals(2, SaveData.timedGamesStarted[0]);
      enter(solution(), 0, 81);
      assertTrue(screen() instanceof ResultScreen);
      assertEquals(1, SaveData.wins[5]);
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof MainMenu);
   }

   @Test
   public void retryRestartsTheSamePuzzleOrANewTimedOne() {
      playClassic(0, 4);
      int empty = first(false);
      clickCell(empty);
      clickButton(7);
      // The press is on the left soft key, but the release at x 240 is off it, so nothing opens.
      Game.onTouch(1, 10, 790);
      Game.onTouch(2, 240, 790);
      assertTrue(screen() instanceof GameScreen);
      click(10, 790);
      assertTrue(screen() instanceof RetryDialog);
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof GameScreen);
      assertEquals(7, Board.cells[empty / 9][empty % 9].value);
      // Enter opens the retry dialog and Enter confirms. The same puzzle 4 restarts with the
      // entered 7 cleared.
      keys(VK_ENTER, VK_ENTER);
      assertTrue(screen() instanceof GameScreen);
      assertEquals(0, Board.cells[empty / 9][empty % 9].value);
      assertEquals(4, Progress.puzzleNumber);
      Progress.timeMode = 1;
      // With timeMode set to 1, a retry starts a timed game and counts it.
      keys(VK_ENTER, VK_ENTER);
      assertEquals(1, SaveData.timedGamesStarted[0]);
   }

   private static void quitAGame() {
      playClassic(3, 5);
      clickCell(first(false));
      // Button 10 turns note mode on for note 8 and off again, so the last empty cell gets a plain
      // 4.
      clickButton(10);
      clickButton(8);
      clickButton(10);
      clickCell(lastEmpty());
      clickButton(4);
      Game.frame(5000);
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof QuitDialog);
      keys(VK_ENTER);
   }

   @Test
   public void quitKeepsTheGameInTheSavedCareer() {
      quitAGame();
      assertTrue(screen() instanceof MainMenu);
      assertEquals(1, SaveData.savedState);
      assertEquals(3, SaveData.savedDifficulty);
      assertEquals(5, SaveData.savedPuzzle);
      assertTrue(new File(folder.getRoot(), "UserCareer").length() > 0);
   }

   @Test
   public void resumeAfterARestartPutsTheBoardBack() {
      quitAGame();
      // The saved cells are copied before Game.init reloads the career into SaveData.
      int[] cells = SaveData.savedCells.clone();
      Game.init();
      // Because a game is saved, Play shows the continue dialog, and Enter resumes it.
      keys(VK_ENTER, VK_ENTER);
      assertTrue(screen() instanceof ContinueDialog);
      keys(VK_ENTER);
      frames(6);
      assertTrue(screen() instanceof GameScreen);
      for (int i = 0; i < 81; ++i) {
         assertEquals(cells[i], Board.cells[i / 9][i % 9].value);
      }
      int empty = first(false);
      assertTrue(Board.cells[empty / 9][empty % 9].notes[8]);
      assertEquals(4, Board.cells[lastEmpty() / 9][lastEmpty() % 9].value);
      assertEquals(5.0F, Board.time, 0.1F);
      Game.init();
      // Escape in the continue dialog goes to the mode menu.
      keys(VK_ENTER, VK_ENTER, VK_ESCAPE);
      assertTrue(screen() instanceof ModeMenu);
   }

   @Test
   public void firstGameShowsTheTutorialOnceThenPlays() {
      play(0, 0, 0);
      assertTrue(screen() instanceof TutorialScreen);
      assertTrue(Board.cells[4][4].locked);
      // Eleven Enters step the tutorial to where note 6 is marked, note mode is available and
      // digit 5 is disabled.
      keys(VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER, VK_ENTER);
      assertTrue(NumberPad.instance.marks[6] && !Board.buttons[10].disabled && Board.buttons[5].disabled);
      keys(VK_ENTER, VK_ENTER);
      assertTrue(screen() instanceof GameScreen);
      assertFalse(Board.cells[4][4].locked || Board.buttons[5].disabled || SaveData.showTutorial);
      // Escape and Enter quit to the menu. Play and Enter then continue the saved game, and the
      // tutorial does not show again.
      keys(VK_ESCAPE, VK_ENTER, VK_ENTER, VK_ENTER);
      frames(6);
      assertTrue(screen() instanceof GameScreen);
   }

   @Test
   public void skippingTheTutorialAsksThenLeavesARunningGame() {
      play(0, 0, 0);
      // Two Enters advance the tutorial and Escape asks to skip. Escape in the dialog returns to
      // it.
      keys(VK_ENTER, VK_ENTER, VK_ESCAPE);
      assertTrue(screen() instanceof SkipConfirmDialog);
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof TutorialScreen);
      assertFalse(Board.cells[4][4].locked);
      keys(VK_ESCAPE, VK_ENTER);
      assertTrue(screen() instanceof GameScreen);
      assertFalse(SaveData.showTutorial);
      Game.frame(1000);
      assertTrue(Board.time >= 1.0F);
   }

   @Test
   public void helpTutorialPlaysEasyOneThenReturnsOrRestartsIt() throws IOException {
      // Help item 0 starts the tutorial on easy puzzle 1. Thirteen Enters finish it back at the
      // main menu.
      keys(VK_ENTER, 1002, 1000);
      frames(6);
      assertTrue(screen() instanceof TutorialScreen);
      assertArrayEquals(puzzle(0, 1), board());
      for (int step = 0; step < 13; ++step) {
         keys(VK_ENTER);
      }
      assertTrue(screen() instanceof MainMenu);
      keys(1002, 1000);
      frames(6);
      // Skipping the help tutorial instead leaves that same puzzle running.
      keys(VK_ESCAPE, VK_ENTER);
      frames(6);
      assertTrue(screen() instanceof GameScreen);
      assertArrayEquals(puzzle(0, 1), board());
      assertTrue(Progress.running);
   }

   @Test
   public void helpPagesOpenAndGoBackToHelp() {
      keys(VK_ENTER, 1002);
      keys(1003);
      assertTrue(((DialogScreen)screen()).content.size() > 2);
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof HelpMenu);
   }

   @Test
   public void statisticsShowSolvedCountsBestTimesAndRatios() {
      // 75 seconds must show as 01:15. 3 wins out of 4 timed starts must give 75%, and a timed
      // length with no starts shows "-".
      SaveData.wins[0] = 3;
      SaveData.recordTimes[5] = 75;
      SaveData.recordTimes[7] = 90;
      SaveData.wins[5] = 3;
      SaveData.timedGamesStarted[0] = 4;
      String text = page(1);
      assertTrue(text.contains("Solved 3/100|Best time 01:15"));
      assertTrue(text.contains("10 minutes|Solved 3|Success ratio 75%"));
      assertTrue(text.contains("20 minutes|Solved 0|Success ratio -"));
   }

   @Test
   public void creditsShowTitleVersionAndText() {
      assertTrue(page(3).startsWith("Sudoku|Version 1.0|"));
      keys(VK_ESCAPE);
      assertTrue(screen() instanceof MainMenu);
   }

   @Test
   public void exitSavesAndEndsOrGoesBack() {
      // Escape on the main menu opens the exit dialog, and Escape there cancels it.
      keys(VK_ENTER, VK_ESCAPE, VK_ESCAPE);
      assertTrue(screen() instanceof MainMenu);
      // Tapping Exit and confirming must stop the game and write the career.
      keys(1004, VK_ENTER);
      assertFalse(Game.running);
      assertTrue(new File(folder.getRoot(), "UserCareer").exists());
   }

   @Test
   public void careerStartsFromDefaultsWhenEmptyOrCut() throws IOException {
      SaveData.wins[2] = 9;
      Game.saveCareer();
      Game.init();
      assertEquals(9, SaveData.wins[2]);
      File career = new File(folder.getRoot(), "UserCareer");
      // An empty career file must load as defaults.
      new FileOutputStream(career).close();
      Game.init();
      assertEquals(0, SaveData.wins[2]);
      assertTrue(SaveData.showTutorial);
      // A file of 100 zero bytes must also give defaults, puzzle 1 among them.
      try (FileOutputStream out = new FileOutputStream(career)) {
         out.write(new byte[100]);
      }
      Game.init();
      assertEquals(1, SaveData.savedPuzzle);
   }

   @Test
   public void menusScrollToTheSelectionAndWrapWhenCyclic() {
      // On the cyclic main menu, Up from Play wraps to Exit at 4.
      keys(VK_ENTER, VK_UP);
      assertEquals(4, ((MenuScreen)screen()).selectedIndex);
      // Down returns to Play, and three Enters reach the level list, which does not wrap at 0.
      keys(VK_DOWN, VK_ENTER, VK_ENTER, VK_ENTER, VK_UP);
      MenuScreen levels = (MenuScreen)screen();
      assertEquals(0, levels.selectedIndex);
      for (int i = 0; i < 60; ++i) {
         keys(VK_DOWN);
      }
      // After 60 Downs the list has scrolled, so a tap at the top of the panel opens a level from
      // 51 to 60.
      click(240, levels.panelY + 5);
      frames(6);
      assertTrue(Progress.puzzleNumber > 50 && Progress.puzzleNumber <= 60);
   }

   @Test
   public void textImageScreenDrawsItsTextWithoutItsImage() {
      BufferedImage image = new BufferedImage(Game.screenWidth, Game.screenHeight, BufferedImage.TYPE_INT_RGB);
      Graphics.target = image.createGraphics();
      // The screen is drawn into an image, with an image path that does not exist.
      GameState.show(new TextImageScreen("", "First line+Second line", 0, "/missing/frame", 2));
      Game.frame(16);
      int dark = 0;
      for (int y = 0; y < Game.screenHeight; ++y) {
         // This counts pixels with a dark blue channel down a column left of centre. Any such
         // pixel shows that the text was drawn.
         dark += (image.getRGB(Game.screenWidth / 2 - 30, y) & 0xff) < 128 ? 1 : 0;
      }
      assertTrue(dark > 0);
   }
}
