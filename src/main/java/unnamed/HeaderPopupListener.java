/*
 * Each time the platform's popup trigger fires over a header column, builds a fresh column menu
 * for that column, passing the column's identifier as its name.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

/**
 * On the popup trigger over a column header, shows the column menu of the column under the mouse.
 */
class HeaderPopupListener extends MouseAdapter {
   final ComponentTable table;

   HeaderPopupListener(ComponentTable table) {
      this.table = table;
   }

   @Override
   public void mousePressed(MouseEvent e) {
      showMenu(e);
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      showMenu(e);
   }

   /**
    * Called on both press and release because the popup trigger comes on press on some platforms
    * and on release on others; a point outside every column (index -1) shows nothing.
    */
   private void showMenu(MouseEvent e) {
      JTableHeader header = (JTableHeader) e.getSource();
      int column = header.columnAtPoint(e.getPoint());
      if (!e.isPopupTrigger() || column == -1) {
         return;
      }
      ColumnCustomizer customizer = table.getCustomizer();
      // The identifier is cast to String, so every column must carry a string identifier.
      String name = (String) header.getColumnModel().getColumn(column).getIdentifier();
      JPopupMenu popup = new JPopupMenu();
      popup.add((JMenuItem) customizer.createMenu(new MenuContext(header), table, customizer.containerSettings,
            customizer.textSettings, name));
      popup.show(header, e.getX(), e.getY());
   }
}
