package it.brilevik.gatemarket.gui.ui.table;

import javax.swing.table.TableCellRenderer;

/**
 * The renderers of spec columns.
 */
public class TableColumnFactory {

    public static TableCellRenderer createDefault() {
        return new TextColumnRenderer();
    }
}
