package it.brilevik.gatemarket.gui.ui.table.optiondialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Ok, Cancel, Apply and Reset buttons of the column options dialog.
 */
class OptionsButtonListener implements ActionListener {
   final OptionsDialogBase dialog;

   OptionsButtonListener(OptionsDialogBase dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.buttonPressed(e.getActionCommand());
   }
}
