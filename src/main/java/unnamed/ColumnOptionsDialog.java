/*
 * Options dialog that adds nothing to OptionsDialogBase; its constructor passes the id, table and
 * both settings straight through.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;
import it.brilevik.gatemarket.gui.ui.table.optiondialog.OptionsDialogBase;

public class ColumnOptionsDialog extends OptionsDialogBase {

   public ColumnOptionsDialog(
         String id, 
         PositionsTableComponent positions,
         ContainerSettings cs, TextSettings ts) {
      super(id, positions, cs, ts);
   }

}
