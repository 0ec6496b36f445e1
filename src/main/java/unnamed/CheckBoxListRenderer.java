/*
 * Paints each row of the column lists as one reused check box whose tick shows the item's locked
 * flag. Colours, row height and border come from the list's model, which must be a
 * LockableListModel, and from the owning ColumnList and its panel. Only the panel's visible list
 * draws the lock divider border.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public
class CheckBoxListRenderer extends JCheckBox implements ListCellRenderer {
   final ColumnList columnList;

   protected 
   CheckBoxListRenderer(ColumnList columnList) {
      super();
      this.columnList = columnList;
   }

   @Override
   public Component 
   getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // Every visual property is set again on each call because the same component paints every
      // row, so a value left from one row would show in the next.
      setOpaque(isSelected);
      setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
      setEnabled(list.isEnabled());
      setFont(ColumnListsPanel.font);
      setFocusPainted(false);
      setText(value == null ? "" : value.toString());
      boolean isLocked = ((LockableListModel)list.getModel()).isLockedAt(index);
      boolean isUnavailable = columnList.isUnavailableAt(index);
      Dimension dim;
      Dimension preferredDim = getPreferredSize();
      boolean isVisible = ((LockableListModel)list.getModel()).isVisibleAt(index);
      // Example: an item that is not visible, drawn in the hidden list, gets height 0 and takes no
      // space; every other row is 20 pixels tall.
      if (!isVisible && list == columnList.panel.hiddenList) {
         dim = new Dimension(preferredDim.width, 0);
      } else {
         dim = new Dimension(preferredDim.width, 20);
      }
      setPreferredSize(dim);
      setMaximumSize(dim);
      setMinimumSize(dim);
      setSelected(isLocked);
      // Unavailable items take the look-and-feel colour stored under "Blue" when not visible and
      // under "Red" when visible.
      if (isUnavailable) {
         if (!isVisible) {
            setForeground(UIManager.getColor("Blue"));
         } else {
            setForeground(UIManager.getColor("Red"));
         }
      }
      setIcon(isLocked ? CheckIcons.checkedIcon : CheckIcons.uncheckedIcon);
      if (list == columnList.panel.visibleList) {
         setBorderPainted(true);
         // The lock border marks the last locked row; when no row is locked (-1), row 0 gets the
         // alternative border instead.
         if (index == columnList.panel.lastLockedIndex) {
            setBorder(ColumnListsPanel.lockBorder);
         }
         else if (index == 0 && columnList.panel.lastLockedIndex == -1) {
            setBorder(ColumnListsPanel.noLockedBorder);
         } else {
            setBorder(ColumnListsPanel.emptyBorder);
         }
      }
      return this;
   }

}
