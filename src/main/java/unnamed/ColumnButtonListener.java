/*
 * Routes the column list buttons to the panel by action command: show and hide move the selected
 * item between the two lists.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The show, hide, up and down buttons of the column lists.
 */
class ColumnButtonListener implements ActionListener {
   final ColumnListsPanel panel;

   ColumnButtonListener(ColumnListsPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();
      if ("SHOW_COLUMN".equals(command)) {
         panel.moveAcross(panel.hiddenList, panel.visibleList);
      } else if ("HIDE_COLUMN".equals(command)) {
         panel.moveAcross(panel.visibleList, panel.hiddenList);
      } else {
         // Every other command is treated as a move: MOVE_UP shifts the item up by one, and
         // anything else, MOVE_DOWN included, shifts it down by one.
         panel.moveSelected("MOVE_UP".equals(command) ? -1 : 1);
      }
   }
}
