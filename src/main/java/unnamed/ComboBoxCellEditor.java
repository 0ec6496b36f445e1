package unnamed;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Edits a cell with a combo box over a copy of the given combo model's items, so that rows do not
 * share a selection. The value it gives is the index of the chosen item as a String, "-1" for none.
 */
public class ComboBoxCellEditor extends DefaultCellEditor {

    /**
     * @param items the combo model to copy; anything else gives an empty combo box
     */
    public ComboBoxCellEditor(Object items) {
        super(new JComboBox(itemsOf(items)));
    }

    private static Object[] itemsOf(Object items) {
        if (!(items instanceof ComboBoxModel)) {
            return new Object[0];
        }
        ComboBoxModel model = (ComboBoxModel) items;
        Object[] copy = new Object[model.getSize()];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = model.getElementAt(i);
        }
        return copy;
    }

    public Object getCellEditorValue() {
        return String.valueOf(((JComboBox) getComponent()).getSelectedIndex());
    }

    /**
     * Starts with the item the cell holds: the selected item of a combo model value, or the item at
     * a String index.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JComboBox box = (JComboBox) getComponent();
        box.setSelectedIndex(-1);
        if (value instanceof ComboBoxModel) {
            box.setSelectedItem(((ComboBoxModel) value).getSelectedItem());
        } else if (value instanceof String) {
            try {
                int index = Integer.parseInt((String) value);
                box.setSelectedIndex(index < box.getItemCount() ? index : -1);
            } catch (NumberFormatException e) {
                // nothing chosen
            } catch (IllegalArgumentException e) {
                // nothing chosen
            }
        }
        return box;
    }
}
