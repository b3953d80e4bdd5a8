package dormerix.system;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A record, one file of that name in the folder that the system property "sudoku.dir" names
 * (by default ".sudoku" in the user's home).
 */
public final class Storage {
   private DataInputStream input = null;
   private DataOutputStream output = null;

   private static File file(String name) {
      // The "sudoku.dir" property wins if set. The tests set it to a temporary folder.
      return new File(System.getProperty("sudoku.dir", (new StringBuffer()).append(System.getProperty("user.home")).append("/.sudoku").toString()), name);
   }

   /**
    * Returns null when the record does not exist.
    */
   public static Storage openRead(String name) {
      try {
         Storage store = new Storage();
         // A missing file throws FileNotFoundException, an IOException, so it ends in null here.
         store.input = new DataInputStream(new BufferedInputStream(new FileInputStream(file(name))));
         return store;
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Creates or replaces the record; returns null when it cannot be written.
    */
   public static Storage openWrite(String name) {
      try {
         File file = file(name);
         // Creates the folder on the first write. FileOutputStream then truncates any existing
         // record.
         file.getParentFile().mkdirs();
         Storage store = new Storage();
         store.output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
         return store;
      } catch (IOException e) {
         return null;
      }
   }

   public DataInputStream getInputStream() {
      return this.input;
   }

   public DataOutputStream getOutputStream() {
      return this.output;
   }

   /**
    * Closes whichever stream this store opened; each factory sets only one.
    */
   public void close() throws IOException {
      if (this.input != null) {
         this.input.close();
      }

      if (this.output != null) {
         this.output.close();
      }
   }
}
