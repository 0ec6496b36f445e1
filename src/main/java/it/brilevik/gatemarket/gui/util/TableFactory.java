package it.brilevik.gatemarket.gui.util;

import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import javax.swing.JTable;

import unnamed.ComponentTable;
import unnamed.GTableType;
import unnamed.TableColumnsSpec;

/**
 * Makes the tables of the tools from their column specs. The classes, flags and options the callers
 * pass are accepted and not looked at: the tables behave as plain tables do (sorting on, columns
 * that can be moved and resized, several rows selectable), but for the one-part table's columns,
 * which keep their widths; the callers change that afterwards.
 */
public class TableFactory {

    /**
     * A one-part table over a new RecordTableModel: the columns of spec a, then those of spec b.
     */
    public static GTableType create(Class table, Class model, Class partA, Class partB,
            TableColumnsSpec a, TableColumnsSpec b, Object option1, boolean option2, Object option3, Object option4,
            boolean f1, boolean f2, boolean f3, boolean f4, boolean f5, boolean f6, boolean f7, boolean f8,
            Object option5) {
        GTableType result = new GTableType();
        result.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
            TableColumnsSpec a, TableColumnsSpec b, boolean option2, Object option3, Object option4,
            boolean f1, boolean f2, boolean f3, boolean f4, boolean f5, boolean f6, boolean f7, boolean f8,
            Object option5) {
        DraggableTable left = new DraggableTable();
        DraggableTable right = new DraggableTable();
        right.install(model, new TableColumnsSpec[] { a, b });
        right.addColumns(b);
        return new ComponentTable(left, right, a);
    }
}
