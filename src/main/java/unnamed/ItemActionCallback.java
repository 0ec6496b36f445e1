package unnamed;

import java.awt.event.ActionEvent;

/**
 * What a column menu item does for the column the menu was opened for.
 */
interface ItemActionCallback {
   void perform(ActionEvent e, String columnName);
}
