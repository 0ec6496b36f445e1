package unnamed;

import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The members of a combo box, each shown by its code (display field 0) or its description (1).
 * A linked model chooses the same member. With nothing chosen, the selected item is an empty item,
 * so that an editable combo's editor always holds an AbiComboItem.
 */
public class AbiComboBoxModel extends AbstractListModel implements ComboBoxModel {
    private final int displayField;

    private final AbiComboItem none;

    private Vector items = new Vector();

    private AbiComboItem selected;

    private AbiComboBoxModel linked;

    private boolean loading;

    /**
     * @param first the member chosen at the start, or null
     */
    public AbiComboBoxModel(AbiInfo first, AbiInfoList abiInfos, int field) {
        displayField = field;
        none = new AbiComboItem(null, field);
        setItems(abiInfos);
        select(first);
    }

    public void link(AbiComboBoxModel other) {
        linked = other;
    }

    /** While loading, the model announces no change. */
    public void setLoading(boolean value) {
        loading = value;
    }

    /** Replaces the items by the given members, with nothing chosen; this ends the loading. */
    public void setItems(List abiInfos) {
        items = new Vector();
        for (int i = 0; i < abiInfos.size(); i++) {
            items.add(new AbiComboItem((AbiInfo) abiInfos.get(i), displayField));
        }
        selected = null;
        loading = false;
        fireContentsChanged(this, 0, Integer.MAX_VALUE);
    }

    /** Chooses nothing, keeping the items. */
    public void reset() {
        setSelectedItem(null);
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.get(index);
    }

    public Object getSelectedItem() {
        return selected == null ? none : selected;
    }

    public void setSelectedItem(Object item) {
        AbiComboItem chosen = items.contains(item) ? (AbiComboItem) item : null;
        if (chosen == selected) {
            return;
        }
        selected = chosen;
        if (!loading) {
            fireContentsChanged(this, -1, -1);
        }
        if (linked != null) {
            linked.select(chosen == null ? null : chosen.getAbiInfo());
        }
    }

    /** Chooses the item of the member, or nothing. */
    void select(AbiInfo abiInfo) {
        AbiComboItem chosen = null;
        for (int i = 0; i < items.size(); i++) {
            if (((AbiComboItem) items.get(i)).getAbiInfo() == abiInfo) {
                chosen = (AbiComboItem) items.get(i);
            }
        }
        setSelectedItem(chosen);
    }
}
