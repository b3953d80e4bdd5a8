/*
 * Shows a full-screen page of wrapped text with a picture centred below it. The constructor splits
 * the text at "+" to fit the screen width and loads numbered PNG frames. drawContent centres the
 * text block and the image together vertically.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Graphics;
import dormerix.graphics.Sprite;
import dormerix.system.SoftKeys;

import java.util.Vector;

public class TextImageScreen extends MessageScreen {
   private Vector lines = new Vector();
   private Sprite image = null;
   private Sprite[] images = null;
   private int frameIndex = 0;

   public TextImageScreen(String title, String text, int type, String imagePrefix, int imageCount) {
      this.drawFrame = false;
      this.animated = false;
      this.width = Game.screenWidth;
      this.height = Game.screenHeight;
      this.lines = TextUtils.split(text, "+", this.width, 0);
      this.setSoftKeys(SoftKeys.ok, SoftKeys.okPressed, SoftKeys.no, SoftKeys.noPressed);
      this.images = new Sprite[imageCount];

      int index;
      try {
         // Frames are named prefix + index + ".png", so prefix "help" with a count of 3 loads
         // help0.png, help1.png and help2.png. An exception stops loading and leaves the later
         // slots null.
         for(index = 0; index < imageCount; ++index) {
            this.images[index] = ImageLoader.load((new StringBuffer()).append(imagePrefix).append(index).append(".png").toString());
         }
      } catch (Exception e) {
      }

      boolean allLoaded = true;

      for(index = 0; index < imageCount; ++index) {
         if (this.images[index] == null) {
            allLoaded = false;
            break;
         }
      }

      // fall back to the first image when any frame is missing
      if (!allLoaded) {
         // The replacement array holds frame 0 only. That frame can itself be null, and then no
         // image is drawn.
         this.images = new Sprite[1];
         this.images[0] = ImageLoader.load((new StringBuffer()).append(imagePrefix).append(0).append(".png").toString());
      }

   }

   public final void onShow() {
   }

   public final void render() {
      this.dirty = false;
   }

   public final void drawOverlay() {
   }

   public void drawContent() {
      int lineHeight = Game.font.getHeight();
      if (this.images != null) {
         // Only the first frame is ever drawn.
         this.image = this.images[0];
      }

      // Centres text and image as one block. With height 320, 20-pixel lines, three lines and an
      // 80-pixel image, startY is 90, the lines sit at 90, 110 and 130, and the image at 150.
      int startY = (this.height - lineHeight * this.lines.size() - (this.image != null ? this.image.getHeight() : 0)) / 2;
      int y = startY - lineHeight;

      int line;
      for(line = 0; line < this.lines.size(); ++line) {
         y = line * lineHeight + startY;
         TextUtils.drawString((String)this.lines.elementAt(line), this.width >> 1, y, 17, 0);
      }

      if (this.image != null) {
         // The image is placed one line below the last text line. With no lines, it starts at startY.
         Graphics.drawSprite(this.image, this.width >> 1, y + lineHeight, 17);
      }

   }
}
