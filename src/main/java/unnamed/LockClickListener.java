/*
 * Toggles a list row's lock when a click lands on its check box.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ticks or unticks the row whose check box is clicked.
 */
class LockClickListener extends MouseAdapter {
   final ColumnList list;

   LockClickListener(ColumnList list) {
      this.list = list;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      int index = list.locationToIndex(e.getPoint());
      // The point must lie in the row's cell and within the check icon's width plus 8 pixels of
      // the cell's left edge; with a 16-pixel icon, offsets 0 to 23 count.
      if (index != -1 && list.getCellBounds(index, index).contains(e.getPoint())
            && e.getX() - list.getCellBounds(index, index).x < CheckIcons.checkedIcon.getIconWidth() + 8) {
         list.panel.toggleLock(list, index);
      }
   }
}
