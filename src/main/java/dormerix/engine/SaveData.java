/*
 * Holds the player's career statistics and the saved in-progress board as static fields, and reads
 * and writes them as one binary record named "UserCareer" through Storage. load() always resets
 * every field to its default first, then overwrites the fields from the stored record if it has
 * any bytes. save() writes the same fields in the same order and does nothing until load() has
 * run. The field order in load() and save() is the file format, so a new field must be added to
 * both at the same position.
 */
package dormerix.engine;

import dormerix.system.Storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SaveData {
   private static int recordCount;
   public static int[] recordScores;
   public static int[] recordTimes;
   private static int gamesCompleted;
   private static int totalPlayTime;
   private static int[] levelProgress;
   /**
    * load() sets this even when no record exists or reading fails, and that is what lets save()
    * run afterwards.
    */
   private static boolean loaded;
   public static boolean showTutorial;
   private static boolean[] unlockedModes;
   private static int selectedMode;
   private static int selectedOption;
   public static int[] wins;
   public static int[] timedGamesStarted;
   public static int[] bestTimes;
   private static int lastScore;
   private static boolean soundEnabled;
   public static int savedDifficulty;
   public static int savedTimeMode;
   public static int savedPuzzle;
   public static int savedState;
   public static int[] savedCells;
   public static boolean[] savedNotes;
   public static boolean[] savedFixed;
   public static boolean[] savedMarked;
   public static int savedTime;

   static {
      recordCount = 0;
      recordScores = new int[1000];
      recordTimes = new int[1000];
      gamesCompleted = 0;
      loaded = false;
      showTutorial = true;
      unlockedModes = new boolean[3];
      selectedMode = 0;
      selectedOption = 0;
      wins = new int[9];
      timedGamesStarted = new int[4];
      bestTimes = new int[9];
      savedCells = new int[81];
      // Ten note flags per cell, stored at cell * 10 + note. Cell 80, note 9 is index 809, the
      // last of 810.
      savedNotes = new boolean[810];
      savedFixed = new boolean[81];
      savedMarked = new boolean[81];
   }

   /**
    * Restores every field to a fresh-career state using new arrays, so any reference to an old
    * array no longer sees the live data. soundEnabled and selectedOption keep their values.
    */
   public static void reset() {
      recordCount = 0;
      recordScores = new int[1000];
      recordTimes = new int[1000];
      for(int index = 0; index < 1000; ++index) {
         recordScores[index] = 0;
         recordTimes[index] = 0;
      }

      gamesCompleted = 0;
      totalPlayTime = 0;
      levelProgress = new int[10];

      for(int index = 0; index < 10; ++index) {
         levelProgress[index] = 0;
      }

      unlockedModes = new boolean[3];
      // Only the first mode starts unlocked.
      unlockedModes[0] = true;
      unlockedModes[1] = false;
      unlockedModes[2] = false;
      selectedMode = 0;
      wins = new int[9];

      for(int index = 0; index < wins.length; ++index) {
         wins[index] = 0;
      }

      timedGamesStarted = new int[4];

      for(int index = 0; index < timedGamesStarted.length; ++index) {
         timedGamesStarted[index] = 0;
      }

      bestTimes = new int[9];

      for(int index = 0; index < bestTimes.length; ++index) {
         bestTimes[index] = 0;
      }

      showTutorial = true;
      lastScore = 0;
      savedDifficulty = 0;
      savedTimeMode = 0;
      savedPuzzle = 1;
      savedState = 0;
      savedCells = new int[81];
      savedNotes = new boolean[810];
      savedFixed = new boolean[81];
      savedMarked = new boolean[81];
      savedTime = 0;
   }

   /**
    * Fills the fields from storage. A missing store or an empty stream leaves the defaults set by
    * reset().
    */
   public static void load() {
      reset();
      loaded = true;
      Storage store;
      if ((store = Storage.openRead("UserCareer")) == null) {
         return;
      } else {
         try {
            DataInputStream input;
            // The available() > 0 check treats an empty record as no save. The record has a fixed
            // size: 2124 ints at 4 bytes each plus 977 booleans at 1 byte each give 9473 bytes.
            if ((input = store.getInputStream()) != null && input.available() > 0) {
               recordCount = input.readInt();
               recordScores = new int[1000];
               recordTimes = new int[1000];

               int index;
               for(index = 0; index < 1000; ++index) {
                  recordScores[index] = input.readInt();
                  recordTimes[index] = input.readInt();
               }

               gamesCompleted = input.readInt();
               totalPlayTime = input.readInt();

               for(index = 0; index < 10; ++index) {
                  levelProgress[index] = input.readInt();
               }

               showTutorial = input.readBoolean();
               lastScore = input.readInt();
               soundEnabled = input.readBoolean();

               for(index = 0; index < 3; ++index) {
                  unlockedModes[index] = input.readBoolean();
               }

               selectedMode = input.readInt();
               selectedOption = input.readInt();

               for(index = 0; index < wins.length; ++index) {
                  wins[index] = input.readInt();
               }

               for(index = 0; index < timedGamesStarted.length; ++index) {
                  timedGamesStarted[index] = input.readInt();
               }

               for(index = 0; index < bestTimes.length; ++index) {
                  bestTimes[index] = input.readInt();
               }

               savedDifficulty = input.readInt();
               savedTimeMode = input.readInt();
               savedPuzzle = input.readInt();
               savedState = input.readInt();

               // Each cell's value, its ten note flags and its fixed and marked flags are stored
               // together cell by cell, not array by array.
               for(index = 0; index < 81; ++index) {
                  savedCells[index] = input.readInt();

                  for(int note = 0; note < 10; ++note) {
                     savedNotes[index * 10 + note] = input.readBoolean();
                  }

                  savedFixed[index] = input.readBoolean();
                  savedMarked[index] = input.readBoolean();
               }

               savedTime = input.readInt();
            }

            store.close();
         } catch (Exception e) {
            reset();
            try {
               store.close();
            } catch (IOException closeError) {
            }
         }

      }
   }

   /**
    * Writes nothing unless load() has run and both record arrays exist, so a save before load()
    * cannot replace the stored record with defaults.
    */
   public static void save() {
      if (!loaded) {
         return;
      } else if (recordScores == null) {
         return;
      } else if (recordTimes == null) {
         return;
      } else {
         Storage store;
         if ((store = Storage.openWrite("UserCareer")) == null) {
            return;
         } else {
            try {
               // Writes the fields in exactly the order load() reads them. Reordering either side
               // shifts every later value.
               DataOutputStream output = store.getOutputStream();
               output.writeInt(recordCount);

               int index;
               for(index = 0; index < 1000; ++index) {
                  output.writeInt(recordScores[index]);
                  output.writeInt(recordTimes[index]);
               }

               output.writeInt(gamesCompleted);
               output.writeInt(totalPlayTime);

               for(index = 0; index < 10; ++index) {
                  output.writeInt(levelProgress[index]);
               }

               output.writeBoolean(showTutorial);
               output.writeInt(lastScore);
               output.writeBoolean(soundEnabled);

               for(index = 0; index < 3; ++index) {
                  output.writeBoolean(unlockedModes[index]);
               }

               output.writeInt(selectedMode);
               output.writeInt(selectedOption);

               for(index = 0; index < wins.length; ++index) {
                  output.writeInt(wins[index]);
               }

               for(index = 0; index < timedGamesStarted.length; ++index) {
                  output.writeInt(timedGamesStarted[index]);
               }

               for(index = 0; index < bestTimes.length; ++index) {
                  output.writeInt(bestTimes[index]);
               }

               output.writeInt(savedDifficulty);
               output.writeInt(savedTimeMode);
               output.writeInt(savedPuzzle);
               output.writeInt(savedState);

               for(index = 0; index < 81; ++index) {
                  output.writeInt(savedCells[index]);

                  for(int note = 0; note < 10; ++note) {
                     output.writeBoolean(savedNotes[index * 10 + note]);
                  }

                  output.writeBoolean(savedFixed[index]);
                  output.writeBoolean(savedMarked[index]);
               }

               output.writeInt(savedTime);
               store.close();
            } catch (IOException e) {
               try {
                  store.close();
               } catch (IOException closeError) {
               }
               return;
            }
         }
      }
   }
}
