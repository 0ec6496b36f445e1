package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The check box icons of the column lists: a box with a tick, and an empty box.
 */
class CheckIcons implements Icon {

   static Icon checkedIcon = new CheckIcons(true);
   static Icon uncheckedIcon = new CheckIcons(false);

   private final boolean checked;

   private CheckIcons(boolean checked) {
      this.checked = checked;
   }

   @Override
   public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(c.getForeground());
      g.drawRect(x + 1, y + 1, 10, 10);
      if (checked) {
         g.drawLine(x + 3, y + 6, x + 5, y + 9);
         g.drawLine(x + 5, y + 9, x + 9, y + 3);
      }
   }

   @Override
   public int getIconWidth() {
      return 13;
   }

   @Override
   public int getIconHeight() {
      return 13;
   }
}
