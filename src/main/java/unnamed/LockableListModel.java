package unnamed;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;

/**
 * List model over ColumnItem elements. getElementAt returns the name mapped from an item's
 * toString, not the item itself.
 */
class LockableListModel extends AbstractListModel {

    private Map namesMap = new HashMap();
    List elements = new LinkedList();

    /**
     * The map and list become copies of the arguments, so the caller keeps its own collections.
     * The lists showing the model are told that the old rows went and the new ones came.
     */
    protected void setContents(Map namesMap, List elements) {
       clear();
       this.namesMap.putAll(namesMap);
       this.elements.addAll(elements);
       if (!elements.isEmpty()) {
          fireIntervalAdded(this, 0, elements.size() - 1);
       }
    }

    public void clear() {
       int size = elements.size();
       namesMap.clear();
       elements.clear();
       if (size > 0) {
          fireIntervalRemoved(this, 0, size - 1);
       }
    }

    public void setLockedAt(int index, boolean isLocked) {
       ((ColumnItem)elements.get(index)).setLocked(isLocked);
       fireContentsChanged(this, index, index);
    }

    public List getElements() {
       return elements;
    }

    public int indexOfItem(ColumnItem item) {
       return elements.indexOf(item);
    }

    public ColumnItem removeAt(int index) {
       ColumnItem ret = (ColumnItem)elements.remove(index);
       fireIntervalRemoved(this, index, index);
       return ret;
    }

    public void insertItem(ColumnItem item, int index) {
       elements.add(index, item);
       int ix = elements.size() - 1;
       fireIntervalAdded(this, index, index);
       fireContentsChanged(this, index, ix);
    }

    /**
     * offset counts from `from`; it is not a target index: moveItem(2, -1) moves item 2 to index
     * 1. Offset 0, a target at or past the end, and a target of -1 are refused and return false.
     */
    public boolean moveItem(int from, int offset) {
       boolean ret = false;
       if ((offset != 0) && (from + offset < getSize()) && (from + offset != -1)) {
          elements.add(from + offset, elements.remove(from));
          int start;
          int end;
          // The event range covers both positions, whichever way the item moved.
          if (from <= from + offset) {
             start = from;
             end = from + offset;
          } else {
             start = from + offset;
             end = from;
          }
          fireContentsChanged(this, start, end);
          ret = true;
       }
       return ret;
    }

    @Override
    public Object getElementAt(int index) {
        // Returns null when the map has no entry for the item.
        return namesMap.get(((ColumnItem)elements.get(index)).toString());
    }

    @Override
    public int getSize() { return elements.size(); }

    public boolean isLockedAt(int index) {
       return ((ColumnItem)elements.get(index)).isLocked();
    }

    public boolean isUnavailableAt(int index) {
       return ((ColumnItem)elements.get(index)).isUnavailable();
    }

    /**
     * Unlike the other lookups, an index out of range returns false instead of throwing.
     */
    public boolean isVisibleAt(int index) {
       if (index < 0 || index >= elements.size()) {
          return false;
       }
       return ((ColumnItem)elements.get(index)).isVisible();
    }

}
