/*
 * A menu item that, when chosen, opens a new ColumnOptionsDialog for the customizer's id, table
 * and both settings objects. The dialog is placed relative to the component that opened the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Opens the column options dialog of the customizer's table.
 */
class CustomizeMenuItem extends JMenuItem implements ActionListener {

   final ColumnCustomizer customizer;
   final MenuContext context;

   /**
    * Only the customizer and context are kept. The column name and position are not used, so the
    * item acts the same whichever column it was made for.
    */
   CustomizeMenuItem(String columnName, ColumnCustomizer customizer, MenuContext context, Integer position) {
      this.customizer = customizer;
      this.context = context;
      addActionListener(this);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ColumnOptionsDialog dialog = new ColumnOptionsDialog(customizer.getId(), customizer.getTable(),
            customizer.containerSettings, customizer.textSettings);
      dialog.setLocationRelativeTo(context.invoker);
      dialog.setVisible(true);
   }
}
