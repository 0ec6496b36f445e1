/*
 * Places two DraggableTables in one scroll pane and exposes them to column customizing as set 0
 * (left) and set 1 (main). The left table is the row header, so it stays still while the main
 * table scrolls sideways and follows the main table's rows. Row-level calls such as model,
 * selection, filter and row mapper all go to the main table only. Column calls take a set number,
 * and the headers of both tables share one popup listener built on this component.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;
import it.brilevik.gatemarket.gui.ui.table.DraggableTable;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The positions table: two DraggableTables in one scroll pane. Set 0 is the left part, which stays
 * while set 1, the main part, scrolls; the left part follows the main one's rows, sorting and
 * selection.
 */
public class ComponentTable implements DualListComponent {

    private final DraggableTable left;
    private final DraggableTable right;
    private final JScrollPane pane;
    private final ColumnCustomizer customizer;

    /**
     * @param leftColumns the columns of the left part, which follows the main one
     */
    public ComponentTable(DraggableTable left, DraggableTable right, TableColumnsSpec leftColumns) {
        this.left = left;
        this.right = right;
        left.follow(right);
        left.addColumns(leftColumns);
        // With auto-resize off, columns keep their own widths and the main table scrolls sideways
        // instead of squeezing into the viewport. This also keeps the preferred widths that
        // autofitColumn sets.
        left.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        right.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        pane = new JScrollPane(right);
        // As row header, the left table scrolls vertically with the main table but not
        // horizontally. Its header goes in the upper-left corner so it lines up beside the main
        // header.
        pane.setRowHeaderView(left);
        pane.setCorner(JScrollPane.UPPER_LEFT_CORNER, left.getTableHeader());
        customizer = new ColumnCustomizer("positions", this, new ContainerSettings(), new TextSettings());
        // A single listener serves both headers, so a click on either header reaches the same
        // handler.
        HeaderPopupListener popupListener = new HeaderPopupListener(this);
        left.getTableHeader().addMouseListener(popupListener);
        right.getTableHeader().addMouseListener(popupListener);
    }

    ColumnCustomizer getCustomizer() {
        return customizer;
    }

    public JComponent getComponent() {
        return pane;
    }

    /**
     * @param set 0 for the left part, 1 for the main part
     */
    public DraggableTable getTable(int set) {
        // Any set other than 0, not only 1, gives the main table.
        return set == 0 ? left : right;
    }

    /**
     * Nothing to set: the owner starts drags with its own gesture listener.
     */
    public void setDraggable(boolean draggable) {
    }

    public void addMouseListener(MouseListener listener) {
        left.addMouseListener(listener);
        right.addMouseListener(listener);
    }

    public TableModel getModel() {
        return right.getModel();
    }

    public ListSelectionModel getSelectionModel() {
        return right.getSelectionModel();
    }

    public DraggableTable.RowMapper getRowMapper() {
        return right.getRowMapper();
    }

    public int getSelectedRow() {
        return right.getSelectedRow();
    }

    public int[] getSelectedRows() {
        return right.getSelectedRows();
    }

    public void addRowSelectionInterval(int from, int to) {
        right.addRowSelectionInterval(from, to);
    }

    public String getSelectionKey() {
        return right.getSelectionKey();
    }

    public void setTextFilter(String text) {
        right.setTextFilter(text);
    }

    public TableColumnModel getColumnModel(int set) {
        return getTable(set).getColumnModel();
    }

    public void addListener(int set, TableColumnModelListener listener) {
        getColumnModel(set).addColumnModelListener(listener);
    }

    public void removeListener(int set, TableColumnModelListener listener) {
        getColumnModel(set).removeColumnModelListener(listener);
    }

    public List getNames(int set) {
        List names = new ArrayList();
        // The column model enumerates columns in view order, so the names come back in the order
        // they are shown.
        for (Iterator i = Collections.list(getColumnModel(set).getColumns()).iterator(); i.hasNext();) {
            names.add(((TableColumn) i.next()).getIdentifier());
        }
        return names;
    }

    public void setLocked(String name, boolean locked) {
        // The same name and flag are applied to both tables, with locked passed as the visibility
        // value.
        left.setColumnVisible(name, locked);
        right.setColumnVisible(name, locked);
    }

    public void autofitColumn(String name) {
        for (int set = 0; set < 2; set++) {
            JTable table = getTable(set);
            for (int c = 0; c < table.getColumnCount(); c++) {
                TableColumn column = table.getColumnModel().getColumn(c);
                // A null name autofits every column of both tables. Otherwise only columns with
                // that identifier are autofitted, in whichever table holds them, and c is the view
                // index given to widest.
                if (name == null || name.equals(column.getIdentifier())) {
                    column.setPreferredWidth(DraggableTable.widest(table, column, c));
                }
            }
        }
    }
}
