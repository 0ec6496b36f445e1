/*
 * Options panel that adds nothing to OptionsPanelBase; its constructor passes the id, table and
 * both settings straight through unchanged.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;
import it.brilevik.gatemarket.gui.ui.table.optiondialog.OptionsPanelBase;

public class ColumnOptionsPanel extends OptionsPanelBase {

   public ColumnOptionsPanel(
         String id, 
         PositionsTableComponent positions,
         ContainerSettings cs, 
         TextSettings ts) {
      super(id, positions, cs, ts);
   }

}
