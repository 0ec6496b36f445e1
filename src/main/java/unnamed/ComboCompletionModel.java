/*
 * Adapts a JComboBox to CompletionModel so typed text can be completed against the box's items.
 * Items are read from the box on every call. Matching compares each item's toString text, ignoring
 * case, and returns the first hit. setActive decides whether selecting an item also opens the
 * popup.
 */
package unnamed;

import javax.swing.JComboBox;

/**
 * The items of a combo box, for its completion; case is ignored when matching.
 */
public class ComboCompletionModel implements CompletionModel {
    private final JComboBox box;

    private boolean active;

    public ComboCompletionModel(JComboBox box) {
        this.box = box;
    }

    /**
     * Has no effect; the flag is not kept.
     */
    public void setAutoSelect(boolean autoSelect) {
    }

    /** Active: the popup is shown while matching. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public int getElementCount() {
        return box.getItemCount();
    }

    public Object getElementAt(int index) {
        return box.getItemAt(index);
    }

    /**
     * The popup is opened only while active and only when the box is on screen. The incremental
     * flag is not looked at.
     */
    public void setSelectedIndex(int index, boolean incremental) {
        if (active && box.isShowing()) {
            box.setPopupVisible(true);
        }
        box.setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return box.getSelectedIndex();
    }

    public int findMatch(String text) {
        for (int i = 0; i < getElementCount(); i++) {
            String item = getItemText(getElementAt(i));
            // Compares the item's first text.length() characters, ignoring case. An item shorter
            // than the text gives false. Empty text matches item 0 whenever the box has items.
            if (item.regionMatches(true, 0, text, 0, text.length())) {
                return i;
            }
        }
        return -1;
    }

    public int findExactMatch(String text) {
        for (int i = 0; i < getElementCount(); i++) {
            if (getItemText(getElementAt(i)).equalsIgnoreCase(text)) {
                return i;
            }
        }
        return -1;
    }

    public String getItemText(Object item) {
        return item == null ? "" : item.toString();
    }
}
