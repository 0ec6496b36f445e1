package it.brilevik.gatemarket.gui.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import unnamed.TableColumnsSpec;

/**
 * A table over a GTableModel whose columns come from table specs. Its RowMapper sorts and filters
 * the rows and maps view rows to model rows. A table that follows another one (the frozen part of
 * a two-part table) shares that table's model, selection and RowMapper.
 */
public class DraggableTable extends JTable {

    private RowMapper mapper;
    private DraggableTable main;
    private final List hidden = new ArrayList();
    private final Map colors = new HashMap();
    private boolean sortingEnabled = true;

    public DraggableTable() {
        setAutoCreateColumnsFromModel(false);
    }

    /**
     * Sets the model, holding every column of the specs, and a RowMapper with their comparators.
     */
    public void install(GTableModel model, TableColumnsSpec[] specs) {
        List columns = columnsOf(specs);
        for (Iterator i = columns.iterator(); i.hasNext();) {
            model.addColumn(((TableColumnsSpec.Column) i.next()).key);
        }
        setModel(model);
        mapper = new RowMapper(model);
        for (Iterator i = columns.iterator(); i.hasNext();) {
            TableColumnsSpec.Column column = (TableColumnsSpec.Column) i.next();
            if (column.comparator != null) {
                mapper.setComparator(model.findColumn(column.key), column.comparator);
            }
        }
        setRowSorter(mapper);
    }

    private static List columnsOf(TableColumnsSpec[] specs) {
        List columns = new ArrayList();
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] != null) {
                columns.addAll(specs[i].getColumns());
            }
        }
        return columns;
    }

    /**
     * Shows the spec's columns, in its order, with their labels, renderers, formats and alignment,
     * and takes its cell colours. Nothing of the spec is kept.
     */
    public void addColumns(TableColumnsSpec spec) {
        if (spec == null) {
            return;
        }
        colors.putAll(spec.getColorsOptions());
        for (Iterator i = spec.getColumns().iterator(); i.hasNext();) {
            TableColumnsSpec.Column column = (TableColumnsSpec.Column) i.next();
            TableColumn tc = new TableColumn(((AbstractTableModel) getModel()).findColumn(column.key));
            tc.setIdentifier(column.key);
            tc.setHeaderValue(column.label);
            TableCellRenderer renderer = column.renderer == null ? new TextColumnRenderer() : column.renderer;
            if (renderer instanceof TextColumnRenderer) {
                ((TextColumnRenderer) renderer).setFormat(column.format);
            }
            if (renderer instanceof JLabel && column.alignment != null) {
                ((JLabel) renderer).setHorizontalAlignment(column.alignment.intValue());
            }
            tc.setCellRenderer(renderer);
            addColumn(tc);
        }
    }

    /**
     * Makes this table show the rows of main: same model, selection and RowMapper.
     */
    public void follow(DraggableTable main) {
        this.main = main;
        setModel(main.getModel());
        setSelectionModel(main.getSelectionModel());
        main.getSorter().addRowSorterListener(this);
    }

    public RowSorter getRowSorter() {
        return main == null ? super.getRowSorter() : main.getSorter();
    }

    public void tableChanged(TableModelEvent e) {
        if (main == null || e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            super.tableChanged(e);
        } else {
            resizeAndRepaint();
        }
    }

    public void sorterChanged(RowSorterEvent e) {
        if (main == null) {
            super.sorterChanged(e);
        } else {
            getTableHeader().repaint();
            resizeAndRepaint();
        }
    }

    public Dimension getPreferredScrollableViewportSize() {
        return main == null ? super.getPreferredScrollableViewportSize() : getPreferredSize();
    }

    /**
     * Paints the cells in the colours of the specs: the selected-cell colours on selected rows, else
     * the even or odd colours of the view row.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component cell = super.prepareRenderer(renderer, row, column);
        String prefix = isRowSelected(row) ? "Table.SelectedCell" : "Table.";
        String suffix = isRowSelected(row) ? "" : (row % 2 == 0 ? "Even" : "Odd");
        Color foreground = (Color) colors.get(prefix + "Foreground" + suffix);
        Color background = (Color) colors.get(prefix + "Background" + suffix);
        if (foreground != null) {
            cell.setForeground(foreground);
        }
        if (background != null) {
            cell.setBackground(background);
        }
        return cell;
    }

    /**
     * Widens each column of the table, as far as needed, to show its header and its cells whole.
     */
    public static void fitColumns(JTable table) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn column = table.getColumnModel().getColumn(c);
            column.setPreferredWidth(Math.max(column.getPreferredWidth(), widest(table, column, c)));
        }
    }

    /**
     * @return the width that shows the column's header and every cell of it whole
     */
    public static int widest(JTable table, TableColumn column, int c) {
        TableCellRenderer header = column.getHeaderRenderer() == null ? table.getTableHeader().getDefaultRenderer() : column.getHeaderRenderer();
        Component cell = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c);
        int width = cell.getPreferredSize().width;
        for (int row = 0; row < table.getRowCount(); row++) {
            cell = table.prepareRenderer(table.getCellRenderer(row, c), row, c);
            width = Math.max(width, cell.getPreferredSize().width);
        }
        return width + table.getIntercellSpacing().width + 2;
    }

    public RowMapper getSorter() {
        return main == null ? mapper : main.getSorter();
    }

    public RowMapper getRowMapper() {
        return getSorter();
    }

    public RowMapper getRowMapping() {
        return getSorter();
    }

    public RowMapper getSorterModel() {
        return getSorter();
    }

    public RowMapper getTableSorter() {
        return getSorter();
    }

    public void refresh() {
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * @return the key of the model column, or null out of range; the part is not looked at
     */
    public String getColumnKey(int part, int modelColumn) {
        return modelColumn >= 0 && modelColumn < getModel().getColumnCount() ? getModel().getColumnName(modelColumn) : null;
    }

    public String getColumnName(int part, int modelColumn) {
        return getColumnKey(part, modelColumn);
    }

    /**
     * @return the shown or hidden column with this key, or null
     */
    protected TableColumn columnOf(String key) {
        List all = Collections.list(getColumnModel().getColumns());
        all.addAll(hidden);
        for (Iterator i = all.iterator(); i.hasNext();) {
            TableColumn tc = (TableColumn) i.next();
            if (key.equals(tc.getIdentifier())) {
                return tc;
            }
        }
        return null;
    }

    public void setColumnVisible(String key, boolean visible) {
        TableColumn tc = columnOf(key);
        if (tc == null || visible == !hidden.contains(tc)) {
            return;
        }
        if (visible) {
            hidden.remove(tc);
            addColumn(tc);
        } else {
            removeColumn(tc);
            hidden.add(tc);
        }
    }

    /**
     * While sorting is off, header clicks leave the order and the order is the model's.
     */
    public void setSortingEnabled(boolean enabled) {
        sortingEnabled = enabled;
        if (!enabled) {
            getSorter().setSortKeys(null);
        }
    }

    public void setReorderable(boolean reorderable) {
        getTableHeader().setReorderingAllowed(reorderable);
    }

    public void setColumnsResizable(boolean resizable) {
        getTableHeader().setResizingAllowed(resizable);
    }

    public JTable getInnerTable() {
        return this;
    }

    public JTable getTableComponent() {
        return getInnerTable();
    }

    /**
     * @return the key of the selected row, or null
     */
    public String getSelectionKey() {
        Object key = getSorter().getRowKey(getSelectedRow());
        return key == null ? null : key.toString();
    }

    /**
     * Shows only the rows with a cell that holds the text, in any case; null or "" shows all.
     */
    public void setTextFilter(String text) {
        getSorter().setRowFilter(text == null || text.length() == 0 ? null : RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
    }

    /**
     * The table's row sorter; its view-to-model methods answer -1 for a row not shown.
     */
    public class RowMapper extends TableRowSorter {

        RowMapper(TableModel model) {
            super(model);
        }

        public void toggleSortOrder(int column) {
            if (sortingEnabled) {
                super.toggleSortOrder(column);
            }
        }

        public int getModelIndex(int viewRow) {
            return viewRow >= 0 && viewRow < getViewRowCount() ? convertRowIndexToModel(viewRow) : -1;
        }

        public int toModelIndex(int viewRow) {
            return getModelIndex(viewRow);
        }

        public int toModelRow(int viewRow) {
            return getModelIndex(viewRow);
        }

        /**
         * @return the view row of the key's row, or -1
         */
        public int viewIndexOf(Object key) {
            int row = ((GTableModel) getModel()).indexOfKey(key);
            return row < 0 ? -1 : convertRowIndexToView(row);
        }

        public Object getRowKey(int viewRow) {
            return ((GTableModel) getModel()).getRowKey(getModelIndex(viewRow));
        }

        /**
         * @return a copy of the record at the view row, or null
         */
        public Map getRecord(int viewRow) {
            return ((GTableModel) getModel()).getRecord(getModelIndex(viewRow));
        }
    }
}
