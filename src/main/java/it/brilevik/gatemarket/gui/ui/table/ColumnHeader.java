package it.brilevik.gatemarket.gui.ui.table;

/**
 * The label of a column, given to a spec before the column itself.
 */
public class ColumnHeader extends TableColumnDefinition {

    public void setKey(String key) {
        setColumnId(key);
    }

    public void setLabel(String label) {
        setHeader(label);
    }
}
