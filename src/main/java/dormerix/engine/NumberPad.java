package dormerix.engine;

import java.util.Arrays;

/**
 * The number buttons under the board. It shows once a cell is picked, and marks the notes of that
 * cell; a locked pad takes no touches and keeps its marks.
 */
public final class NumberPad {
   public static NumberPad instance = new NumberPad();
   public boolean visible = false;
   public boolean locked = false;
   /**
    * Indexed by digit; Board never marks 0.
    */
   public boolean[] marks = new boolean[10];

   public void mark(int number) {
      this.marks[number] = true;
   }

   public void clearMarks() {
      Arrays.fill(this.marks, false);
   }
}
