package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A column menu item that hands its column name to its callback.
 */
class ActionMenuItem extends JMenuItem implements ActionListener {

   final ItemActionCallback callback;
   String columnName;

   /**
    * Enabled as the callback says when the menu is built.
    */
   ActionMenuItem(String text, MenuActionCallback cb) {
      this(text, (ItemActionCallback) cb);
      setEnabled(cb.isEnabled());
   }

   ActionMenuItem(String text, ItemActionCallback cb) {
      super(text);
      callback = cb;
      addActionListener(this);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      callback.perform(e, columnName);
   }
}
