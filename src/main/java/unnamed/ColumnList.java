package unnamed;

import javax.swing.JList;

/**
 * One of the customizer's check-box lists; a click on a row's check box ticks or unticks it.
 */
class ColumnList extends JList {

   final ColumnListsPanel panel;

   ColumnList(ColumnListsPanel panel, LockableListModel model) {
      super(model);
      this.panel = panel;
      addMouseListener(new LockClickListener(this));
   }

   boolean isUnavailableAt(int index) {
      return ((LockableListModel) getModel()).isUnavailableAt(index);
   }
}
