/*
 * Forwards each selection change of a column list to the panel, casting the event source, which
 * must therefore be a ColumnList.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionSyncListener implements ListSelectionListener {
   final ColumnListsPanel panel;

   SelectionSyncListener(ColumnListsPanel panel) {
      this.panel = panel;
   }

   @Override
   public void 
   valueChanged(ListSelectionEvent e) {
      panel.selectionChanged((ColumnList)e.getSource());
   }

}
