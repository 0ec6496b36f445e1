package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo items kept sorted ignoring case (the order the type-ahead editor searches in), of which a
 * filter shows those that start with it. The selection may be any object, also one not in the list.
 */
public class SortedComboModel extends AbstractListModel implements ComboBoxModel {

    private final List all = new ArrayList();

    private final List items = new ArrayList();

    private String filter;

    private boolean caseSensitive;

    private Object selected;

    /** Replaces the items; the selection stays. */
    public void setItems(Collection newItems) {
        all.clear();
        all.addAll(newItems);
        Collections.sort(all, String.CASE_INSENSITIVE_ORDER);
        setFilter(filter, caseSensitive);
    }

    /**
     * @param prefix the start of the items shown, null shows all
     * @param matchCase whether the start must match in case too
     */
    public void setFilter(String prefix, boolean matchCase) {
        filter = prefix;
        caseSensitive = matchCase;
        items.clear();
        for (Iterator it = all.iterator(); it.hasNext();) {
            String item = it.next().toString();
            if (prefix == null || item.regionMatches(!matchCase, 0, prefix, 0, prefix.length())) {
                items.add(item);
            }
        }
        fireContentsChanged(this, 0, Integer.MAX_VALUE);
    }

    /** @return the items shown, in order */
    public List getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.get(index);
    }

    public void setSelectedItem(Object item) {
        if (item == null ? selected != null : !item.equals(selected)) {
            selected = item;
            fireContentsChanged(this, -1, -1);
        }
    }

    public Object getSelectedItem() {
        return selected;
    }
}
