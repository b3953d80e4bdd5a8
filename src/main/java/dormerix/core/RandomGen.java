package dormerix.core;

import java.util.Random;

/**
 * The game's one random source; init() must run before the first nextInt().
 */
public final class RandomGen {
   private static Random random;

   public static void init() {
      // Unseeded until setSeed is called; setSeed before init finds no Random.
      random = new Random();
   }

   public static void setSeed(int seed) {
      random.setSeed(seed);
   }

   /**
    * Returns a value from 0 to bound - 1.
    */
   public static int nextInt(int bound) {
      // A bound of zero or less makes Random throw IllegalArgumentException.
      return random.nextInt(bound);
   }
}
