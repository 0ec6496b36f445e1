/*
 * Keeps a ColumnCustomizer in step with its table. After a column is added, removed or moved to a
 * different index, a stale customizer is first reloaded and its items are then rebuilt. Margin and
 * selection changes are ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

// refreshes the customizer when the table's columns change
class ColumnModelWatcher implements TableColumnModelListener {
   final ColumnCustomizer customizer;

   ColumnModelWatcher(ColumnCustomizer customizer) {
      this.customizer = customizer;
   }

   @Override
   public void 
   columnAdded(TableColumnModelEvent e) {
      if (customizer.isStale()) {
         // reload
         customizer.reload();
      }
      customizer.rebuildItems();
   }

   @Override
   public void 
   columnMarginChanged(ChangeEvent e) {
   }

   @Override
   public void 
   columnMoved(TableColumnModelEvent e) {
      // A move whose source and target index are equal changes no order, so it is ignored.
      if (e.getFromIndex() == e.getToIndex()) {
         return;
      }
      if (customizer.isStale()) {
         // reload
         customizer.reload();
      }
      customizer.rebuildItems();
   }

   @Override
   public void 
   columnRemoved(TableColumnModelEvent e) {
      if (customizer.isStale()) {
         // reload
         customizer.reload();
      }
      customizer.rebuildItems();
   }

   @Override
   public void 
   columnSelectionChanged(ListSelectionEvent e) {
   }

}
