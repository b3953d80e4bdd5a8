package dormerix.system;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's texts, one resource "/texts/lang{language}.properties" a language.
 */
public final class Texts {
   private Properties table = null;
   private int language = -1;

   /**
    * Returns the key itself when the language has no such text.
    */
   public String get(int language, String key) {
      // One language is cached at a time, and switching reloads it. The language is recorded even
      // when its resource is missing, so the load is not retried.
      if (this.language != language) {
         this.table = new Properties();
         this.language = language;
         InputStream input = ResourceLoader.open((new StringBuffer()).append("/texts/lang").append(language).append(".properties").toString());
         if (input != null) {
            try {
               // Read as UTF-8 rather than the ISO-8859-1 that Properties.load(InputStream)
               // assumes.
               this.table.load(new InputStreamReader(input, StandardCharsets.UTF_8));
               input.close();
            } catch (IOException e) {
            }
         }
      }

      return this.table.getProperty(key, key);
   }
}
