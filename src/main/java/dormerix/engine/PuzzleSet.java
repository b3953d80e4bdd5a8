package dormerix.engine;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 100 puzzles for each of the 5 difficulties, 81 cells each in rows, 0 for an empty cell.
 */
public final class PuzzleSet {
   private byte[][][] puzzles = new byte[5][100][81];

   public void load(DataInputStream input) throws IOException {
      for (int difficulty = 0; difficulty < 5; ++difficulty) {
         for (int index = 0; index < 100; ++index) {
            // Reads 5 × 100 × 81 = 40500 bytes, difficulty by difficulty; a shorter stream throws
            // EOFException.
            input.readFully(this.puzzles[difficulty][index]);
         }
      }
   }

   /**
    * Puzzle numbers run from 1 to 100.
    */
   public byte[] get(int difficulty, int number) {
      // Number 0 or above 100 throws ArrayIndexOutOfBoundsException.
      return this.puzzles[difficulty][number - 1];
   }
}
