/*
 * Menu callback that calls setLocked(name, false) on the positions table for the column the menu
 * names. It is enabled only while the counted names exceed one: a DataTable counts set 0, a
 * DualListComponent counts both sets, and any other table is always enabled. Example: a DataTable
 * with one name in set 0 disables the item.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.List;

import it.brilevik.gatemarket.gui.ui.table.DataTable;

class HideColumnAction implements MenuActionCallback {
   final PositionsTableComponent positions;
   final ColumnCustomizer customizer;

   HideColumnAction(ColumnCustomizer customizer, PositionsTableComponent positions) {
      this.customizer = customizer;
      this.positions  = positions;
   }

   @Override public void perform(ActionEvent e, String name) {
      positions.setLocked(name, false);
   }

   @Override public boolean isEnabled() {

      if (positions instanceof DataTable) {
         List names = positions.getNames(0);
         return names.size() > 1;
      } else if (positions instanceof DualListComponent) {
         List names1 = positions.getNames(0);
         List names2 = positions.getNames(1);
         return names1.size() + names2.size()  > 1;
      }
      return true;
   }
}
