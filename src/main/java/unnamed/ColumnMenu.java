package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The menu of one column, titled with the column name followed by "...".
 */
class ColumnMenu extends JMenu implements ColumnMenuComponent {

   ColumnMenu(String title) {
      super(title);
   }

   void setPosition(Integer position) {
   }

   /**
    * Adds the item; action items act on the column of the title.
    */
   void addItem(String key, JMenuItem item) {
      add(item);
      if (item instanceof ActionMenuItem) {
         ((ActionMenuItem) item).columnName = getText().substring(0, getText().length() - 3);
      }
   }
}
