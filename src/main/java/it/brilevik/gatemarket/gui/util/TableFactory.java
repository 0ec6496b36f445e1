package it.brilevik.gatemarket.gui.util;

import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import unnamed.ComponentTable;
import unnamed.GTableType;
import unnamed.TableColumnsSpec;

/**
 * Makes the tables of the tools from their column specs. The classes, flags and extras the callers
 * pass are accepted as they come, and the plain table behaviour is used: sorting on, columns that
 * can be moved and resized, rows selected as the look and feel does.
 */
public class TableFactory {

    /**
     * A one-part table over a new RecordTableModel: the columns of spec a, then those of spec b.
     */
    public static GTableType create(Class table, Class model, Class partA, Class partB,
            TableColumnsSpec a, TableColumnsSpec b, Object rows, boolean scrollable, Object popup, Object settings,
            boolean f1, boolean f2, boolean f3, boolean f4, boolean f5, boolean f6, boolean f7, boolean f8,
            Object extra) {
        GTableType result = new GTableType();
        result.install(new RecordTableModel(), new TableColumnsSpec[] { a, b });
        result.addColumns(a);
        result.addColumns(b);
        return result;
    }

    /**
     * The two-part table over the model: the columns of spec a stay at the left, those of spec b
     * scroll.
     */
    public static ComponentTable createTable(GTableModel model, Class partA, Class partB,
            TableColumnsSpec a, TableColumnsSpec b, boolean scrollable, Object popup, Object settings,
            boolean f1, boolean f2, boolean f3, boolean f4, boolean f5, boolean f6, boolean f7, boolean f8,
            Object extra) {
        DraggableTable left = new DraggableTable();
        DraggableTable right = new DraggableTable();
        right.install(model, new TableColumnsSpec[] { a, b });
        right.addColumns(b);
        ComponentTable table = new ComponentTable(left, right);
        left.addColumns(a);
        return table;
    }
}
