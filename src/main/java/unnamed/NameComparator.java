/*
 * Compares ColumnItems by the text namesMap gives for each internal name, using case-sensitive
 * String.compareTo. Null objects sort first, and an item whose name has no mapping sorts before
 * any mapped one. Any pair that is not two ColumnItems compares as -1.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

// sorts items by the names mapped to their internal names
class NameComparator implements Comparator {
   final SortedLockableListModel outerModel;
   private Map namesMap;

   public NameComparator(SortedLockableListModel outerModel, Map namesMap) {
      this.outerModel = outerModel;
      this.namesMap = namesMap;
   }

   @Override
   public int compare(Object o1, Object o2) {
      if (o1 == null && o2 == null) {
         return 0;
      }
      if (o1 == null && o2 != null) {
         return -1;
      }
      if (o1 != null && o2 == null) {
         return 1;
      }
      int ret = 0;
      if (o1 instanceof ColumnItem && o2 instanceof ColumnItem) {
         ColumnItem item1 = (ColumnItem)o1;
         ColumnItem item2 = (ColumnItem)o2;
         String v1 = (String)namesMap.get(item1.getInternalName());
         String v2 = (String)namesMap.get(item2.getInternalName());
         if (v1 == null && v2 == null) {
            ret = 0;
         }
         else if (v1 == null && v2 != null) {
            ret = -1;
         }
         else if (v1 != null && v2 == null) {
            ret = 1;
         } else {
            // Example: mapped texts "Bid" and "ask" give a negative result, so "Bid" comes first,
            // because uppercase letters have lower char values.
            ret = v1.compareTo(v2);
         }
      } else {
         ret = -1;
      }
      return ret;
   }

}
