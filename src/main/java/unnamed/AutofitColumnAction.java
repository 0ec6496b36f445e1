/*
 * Menu callback that autofits one column by handing the name the menu passes in straight to the
 * positions table.
 */
package unnamed;

import java.awt.event.ActionEvent;

class AutofitColumnAction implements ItemActionCallback {
   final PositionsTableComponent positions;
   final ColumnCustomizer customizer;

   AutofitColumnAction(ColumnCustomizer customizer, PositionsTableComponent positions) {
      this.customizer = customizer;
      this.positions  = positions;
   }

   @Override public void perform(ActionEvent e, String name) {
      positions.autofitColumn(name);
   }
}
