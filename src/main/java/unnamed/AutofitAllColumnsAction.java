/*
 * Menu callback that ignores both the event and the chosen name, and asks the positions table to
 * autofit with a null column name.
 */
package unnamed;

import java.awt.event.ActionEvent;

class AutofitAllColumnsAction implements ItemActionCallback {
      final PositionsTableComponent positions;
      final ColumnCustomizer customizer;

      AutofitAllColumnsAction(ColumnCustomizer customizer, PositionsTableComponent positions) {
         this.customizer = customizer;
         this.positions  = positions;
      }

      @Override public void perform(ActionEvent e, String name) {
         positions.autofitColumn(null);
      }

}
