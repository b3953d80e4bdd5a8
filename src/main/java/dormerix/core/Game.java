package dormerix.core;

import dormerix.engine.GameEngine;
import dormerix.engine.SaveData;
import dormerix.graphics.GameFont;
import dormerix.graphics.Graphics;
import dormerix.menu.LoadingScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.SplashScreen;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;
import dormerix.system.Texts;
import dormerix.ui.GameState;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The start: a 480 by 800 window whose frame loop updates the game, paints the current screen into
 * a back buffer and hands it the mouse and keys. State 3 is the menus; in state 4 a game is in play
 * and its board is updated and drawn under the current screen.
 */
public final class Game {
   public static int screenWidth = 480;
   public static int screenHeight = 800;
   public static Texts texts;
   public static GameFont font;
   public static int state = 3;
   public static boolean hasFullHelp = true;
   public static GameEngine engine;
   public static volatile boolean running = false;
   private static BufferedImage buffer;
   private static long lastTime;
   /**
    * Listeners run on the AWT event thread and only queue events; the frame loop drains them, so
    * game state is touched from the main thread alone. Shapes: {0|1|2, x, y} touches, {3, keyCode}
    * keys, {4} window close.
    */
   private static final ConcurrentLinkedQueue<int[]> input = new ConcurrentLinkedQueue<int[]>();

   public static void main(String[] args) throws InterruptedException {
      init();
      Frame frame = new Frame(texts.get(Settings.language, "GAME_TITLE"));
      Canvas canvas = new Canvas();
      canvas.setPreferredSize(new Dimension(screenWidth, screenHeight));
      MouseAdapter mouse = new MouseAdapter() {
         public void mousePressed(MouseEvent event) {
            input.add(new int[] {1, event.getX(), event.getY()});
         }

         public void mouseReleased(MouseEvent event) {
            input.add(new int[] {2, event.getX(), event.getY()});
         }

         public void mouseDragged(MouseEvent event) {
            input.add(new int[] {0, event.getX(), event.getY()});
         }

         public void mouseWheelMoved(MouseWheelEvent event) {
            // The wheel becomes an Up or Down key, so scrollable dialogs scroll with it.
            input.add(new int[] {3, event.getWheelRotation() < 0 ? KeyEvent.VK_UP : KeyEvent.VK_DOWN});
         }
      };
      canvas.addMouseListener(mouse);
      canvas.addMouseMotionListener(mouse);
      canvas.addMouseWheelListener(mouse);
      canvas.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent event) {
            input.add(new int[] {3, event.getKeyCode()});
         }
      });
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
            // Closing only queues a quit, so the career is saved from the loop thread before the
            // frame is disposed.
            input.add(new int[] {4});
         }
      });
      frame.add(canvas);
      frame.setResizable(false);
      frame.pack();
      frame.setVisible(true);
      // Without focus the canvas gets no key events.
      canvas.requestFocus();

      while (running) {
         // All queued events are handled before the frame, in the order they arrived.
         for (int[] event = input.poll(); event != null; event = input.poll()) {
            if (event[0] == 4) {
               quit();
            } else if (event[0] == 3) {
               onKey(event[1]);
            } else {
               onTouch(event[0], event[1], event[2]);
            }
         }

         long now = System.currentTimeMillis();
         // Elapsed is in milliseconds; the first frame counts from the resetTimer call in init.
         frame(now - lastTime);
         lastTime = now;
         // getGraphics gives null while the canvas is not displayable; that frame is then not
         // shown.
         java.awt.Graphics screen = canvas.getGraphics();
         if (screen != null) {
            screen.drawImage(buffer, 0, 0, null);
            screen.dispose();
         }

         Toolkit.getDefaultToolkit().sync();
         // At most about 60 frames a second, fewer when a frame takes longer.
         Thread.sleep(16L);
      }

      frame.dispose();
      System.exit(0);
   }

   /**
    * Creates the game's parts, loads the career through the engine and shows the splash screen.
    */
   public static void init() {
      buffer = new BufferedImage(screenWidth, screenHeight, BufferedImage.TYPE_INT_RGB);
      // Every Graphics call draws into this back buffer, which is copied to the canvas once per
      // frame.
      Graphics.target = buffer.createGraphics();
      Graphics.target.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      texts = new Texts();
      font = new GameFont(18, false);
      Assets.load();
      SoftKeys.load();
      engine = new GameEngine();
      engine.init();
      state = 3;
      running = true;
      resetTimer();
      GameState.show(new SplashScreen());
   }

   /**
    * The current screen, after a screen that is done has given way to its return screen.
    */
   private static GameState screen() {
      GameState screen = GameState.current();
      // A finished screen gives way to its return screen before it is used again.
      if (screen != null && screen.done) {
         GameState.show(screen.returnScreen);
      }

      return GameState.current();
   }

   public static void frame(long elapsed) {
      if (state == 4) {
         engine.update(elapsed);
      }

      GameState screen = screen();
      if (screen != null) {
         // Screens take seconds; the engine takes milliseconds.
         screen.update(elapsed / 1000.0F);
      }

      // Clears the previous frame.
      Graphics.fillRect(0x00ffffff, 0, 0, screenWidth, screenHeight);
      if (state == 4) {
         engine.render();
      }

      // Asked again because the update may have finished the screen; the screen paints over the
      // board.
      if ((screen = screen()) != null) {
         screen.paint();
      }
   }

   /**
    * A touch of type 0 (drag), 1 (press) or 2 (release) goes to the current screen, and in a game to
    * the board when the screen does not take it.
    */
   public static void onTouch(int type, int x, int y) {
      TouchEvent event = new TouchEvent(type, x, y);
      GameState screen = screen();
      // The board gets the touch only in a game, and only when no screen consumed it.
      if ((screen == null || !screen.onPointer(event)) && state == 4) {
         engine.onTouch(event);
      }
   }

   public static void onKey(int code) {
      GameState screen = screen();
      if (screen != null) {
         // Only presses are queued, so every key arrives as action 1.
         screen.onKeyEvent(new KeyInput(1, code));
      }
   }

   /**
    * Saves the career and ends the frame loop, which closes the window.
    */
   public static void quit() {
      saveCareer();
      running = false;
   }

   public static void saveCareer() {
      SaveData.save();
   }

   public static void showMainMenu() {
      GameState.show(new MainMenu());
   }

   /**
    * Restarts the loop's clock, so that time spent loading does not count.
    */
   public static void resetTimer() {
      lastTime = System.currentTimeMillis();
   }

   /**
    * Stand-in for a phone's vibration on a touch: a desktop has none.
    */
   public static void onTouchFeedback() {
   }

   /**
    * Starts the chosen puzzle over as a new game: the resume slot is dropped.
    */
   public static void restartGame() {
      // Only the slot is cleared, so the next newGame starts the puzzle fresh instead of restoring
      // it.
      SaveData.savedState = 0;
   }

   /**
    * Loads and starts the chosen puzzle.
    */
   public static void startLevel() {
      GameState.show(new LoadingScreen());
   }
}
