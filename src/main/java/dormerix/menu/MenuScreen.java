/*
 * Keeps a vertical list of strings and a selection index. The selection moves with Up and Down and
 * follows a touch on a row. layout places the panel from the screen size, and onPointer and
 * drawContent both use panelY, scroll and the row height. drawContent moves scroll so the selected
 * row is fully visible, and onPointer then maps touches with that scroll.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextUtils;
import dormerix.core.TouchEvent;
import dormerix.graphics.Graphics;
import dormerix.ui.GameState;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * A list of items in a panel; Up and Down move the selection, which the list keeps in view, and a
 * tap on item i is onKey(1000 + i, false). A cyclic list wraps around at its ends.
 */
public class MenuScreen extends GameState {
   private Vector items = new Vector();
   public int selectedIndex = 0;
   public boolean cyclic = false;
   public int panelX;
   public int panelY;
   public int panelWidth;
   public int panelHeight;
   public int viewHeight;
   private int scroll = 0;

   public void addItem(String text) {
      this.items.addElement(text);
   }

   public void layout() {
      this.panelX = 0;
      // On an 800-pixel screen this gives panelY 300 and a panel 370 high, which ends 130 pixels
      // above the bottom.
      this.panelY = Game.screenHeight * 3 / 8;
      this.panelWidth = Game.screenWidth;
      this.panelHeight = Game.screenHeight - 130 - this.panelY;
      this.viewHeight = this.panelHeight;
   }

   private int itemHeight() {
      // Each row is the font height plus 20 pixels of padding.
      return Game.font.getHeight() + 20;
   }

   public boolean onKey(int code, boolean longPress) {
      if (code != KeyEvent.VK_UP && code != KeyEvent.VK_DOWN) {
         return super.onKey(code, longPress);
      }

      int count = this.items.size();
      int index = this.selectedIndex + (code == KeyEvent.VK_UP ? -1 : 1);
      // In a cyclic list of 5, Up from 0 gives (-1 + 5) % 5 = 4. A non-cyclic list clamps the
      // index to 0 through count - 1.
      this.selectedIndex = this.cyclic ? (index + count) % count : Math.max(0, Math.min(count - 1, index));
      return true;
   }

   public boolean onPointer(TouchEvent event) {
      if (super.onPointer(event)) {
         return true;
      }

      // The row under the touch counts rows scrolled out of view. For example, with rows 40 high
      // and scroll 70, y = panelY + 15 gives row (15 + 70) / 40 = 2.
      int index = (event.y - this.panelY + this.scroll) / this.itemHeight();
      if (event.y < this.panelY || event.y >= this.panelY + this.viewHeight || index >= this.items.size()) {
         return false;
      }

      this.selectedIndex = index;
      // Type 2 is a release: a press only moves the selection, and the release also activates the
      // row.
      if (event.type == 2) {
         this.onKey(1000 + index, false);
      }

      return true;
   }

   public void drawContent() {
      int itemHeight = this.itemHeight();
      // This clamps scroll so the selected row lies inside the view. With rows 40 high, a view 370
      // high and row 10 selected, scroll stays between 440 - 370 = 70 and 400.
      this.scroll = Math.max(Math.min(this.scroll, this.selectedIndex * itemHeight), (this.selectedIndex + 1) * itemHeight - this.viewHeight);
      for (int index = 0; index < this.items.size(); ++index) {
         int y = this.panelY + index * itemHeight - this.scroll;
         // Rows that are only partly inside the view are skipped.
         if (y >= this.panelY && y + itemHeight <= this.panelY + this.viewHeight) {
            if (index == this.selectedIndex) {
               Graphics.fillRect(0x00fff8e8, this.panelX + 20, y + 2, this.panelWidth - 40, itemHeight - 4);
            }

            TextUtils.drawString((String)this.items.elementAt(index), this.panelX + this.panelWidth / 2, y + itemHeight / 2, 3, 0);
         }
      }
   }
}
