package unnamed;

import it.brilevik.gatemarket.gui.ui.table.DraggableTable;

import java.util.HashSet;
import java.util.Set;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table whose columns get their own renderer and editor; only the columns set editable can be
 * edited.
 */
public class EditableTableHost extends DraggableTable {

    private final Set editableKeys = new HashSet();

    /**
     * Replaces the renderer the spec gave the column.
     */
    public void setRenderer(String key, TableCellRenderer renderer) {
        TableColumn column = columnOf(key);
        if (column != null) {
            column.setCellRenderer(renderer);
        }
    }

    public void setColumnRenderer(String key, TableCellRenderer renderer) {
        setRenderer(key, renderer);
    }

    /**
     * @param rowKey not looked at: the editor serves every row
     */
    public void setEditor(Object rowKey, String key, boolean editable, TableCellEditor editor) {
        TableColumn column = columnOf(key);
        if (column != null) {
            column.setCellEditor(editor);
        }
        if (editable) {
            editableKeys.add(key);
        } else {
            editableKeys.remove(key);
        }
    }

    public void setCellEditor(Object rowKey, String key, boolean editable, TableCellEditor editor) {
        setEditor(rowKey, key, editable, editor);
    }

    public boolean isCellEditable(int row, int column) {
        return editableKeys.contains(getColumnModel().getColumn(column).getIdentifier());
    }
}
