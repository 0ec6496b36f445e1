/*
 * List model that sorts its items by display name each time its contents are replaced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class SortedLockableListModel extends LockableListModel {
   final ColumnListsPanel panel;

   SortedLockableListModel(ColumnListsPanel panel) { this.panel = panel; }

   @Override
   protected void setContents(Map namesMap, List elements) {
      // Sorting a copy leaves the caller's list order untouched; later inserts and moves go
      // through the base model and are not re-sorted.
      ArrayList sorted = new ArrayList(elements);
      Collections.sort(sorted, new NameComparator(this, namesMap));
      super.setContents(namesMap, sorted);
   }
}
