/*
 * Builds a modal dialog holding a column options panel and a right-aligned row of four buttons
 * whose action commands are the untranslated keys. Each press reaches buttonPressed through one
 * shared listener, which forwards the command to the panel and, for OK and CANCEL, also disposes
 * the dialog; disposing then destroys the panel.
 */
package it.brilevik.gatemarket.gui.ui.table.optiondialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;
import unnamed.ColumnOptionsPanel;
import unnamed.LocalizationUtil;
import unnamed.PositionsTableComponent;
import unnamed.TextSettings;

/**
 * Modal dialog over the column options of a table: Ok saves and closes, Cancel undoes and closes,
 * Apply applies, Reset puts back the default columns.
 */
public class OptionsDialogBase extends JDialog {

   private final OptionsPanelBase panel;

   public OptionsDialogBase(String id, PositionsTableComponent table, ContainerSettings cs, TextSettings ts) {
      setModal(true);
      setTitle(LocalizationUtil.getString("COLUMNS_DIALOG_TITLE"));
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      panel = new ColumnOptionsPanel(id, table, cs, ts);
      getContentPane().add(panel, BorderLayout.CENTER);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      // Each key is both the resource name of a button label and the command buttonPressed
      // compares, so renaming one here breaks the other.
      String[] keys = { "OK", "CANCEL", "APPLY", "RESET" };
      OptionsButtonListener listener = new OptionsButtonListener(this);
      for (int i = 0; i < keys.length; i++) {
         JButton button = new JButton(LocalizationUtil.getString(keys[i]));
         button.setActionCommand(keys[i]);
         button.addActionListener(listener);
         buttons.add(button);
      }
      getContentPane().add(buttons, BorderLayout.SOUTH);
      pack();
   }

   void buttonPressed(String command) {
      if ("OK".equals(command)) {
         panel.save();
         dispose();
      } else if ("CANCEL".equals(command)) {
         panel.cancel();
         dispose();
      } else if ("APPLY".equals(command)) {
         panel.apply();
      } else {
         panel.reset();
      }
   }

   @Override
   public void dispose() {
      super.dispose();
      panel.destroy();
   }
}
