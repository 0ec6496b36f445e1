package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a combo cell: the selected item of a combo model value, or, for a String index as the
 * ComboBoxCellEditor gives, that item of the combo model this renderer was made with ("" for none).
 */
public class ComboBoxCellRenderer extends DefaultTableCellRenderer {

    private final ComboBoxModel items;

    /**
     * @param items the combo model whose items the indexes name; anything else names none
     */
    public ComboBoxCellRenderer(Object items) {
        this.items = items instanceof ComboBoxModel ? (ComboBoxModel) items : null;
    }

    protected void setValue(Object value) {
        if (value instanceof ComboBoxModel) {
            value = ((ComboBoxModel) value).getSelectedItem();
        } else if (items != null && value instanceof String) {
            try {
                int index = Integer.parseInt((String) value);
                value = index >= 0 && index < items.getSize() ? items.getElementAt(index) : null;
            } catch (NumberFormatException e) {
                // shown as it is
            }
        }
        super.setValue(value == null ? "" : value);
    }
}
