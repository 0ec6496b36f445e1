package it.brilevik.gatemarket.gui.ui.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of Map records, each under a String key, shown through the columns added by key. The key is
 * made of the key columns' values, each followed by a backslash, or is a running number when the
 * model has no key columns. Records handed out are copies.
 */
public class GTableModel extends AbstractTableModel {

    private final String[] keyColumns;
    private final List columns = new ArrayList();
    private final List rows = new ArrayList();
    private final List keys = new ArrayList();
    private int nextKey;

    public GTableModel() {
        this(null);
    }

    public GTableModel(String[] keyColumns) {
        this.keyColumns = keyColumns;
    }

    /**
     * @return the index of the column with this key, added at the end when absent
     */
    public int addColumn(String key) {
        if (!columns.contains(key)) {
            columns.add(key);
        }
        return columns.indexOf(key);
    }

    public int getColumnCount() {
        return columns.size();
    }

    /**
     * @return the column's key
     */
    public String getColumnName(int column) {
        return (String) columns.get(column);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return ((Map) rows.get(row)).get(columns.get(column));
    }

    public void setValueAt(Object value, int row, int column) {
        ((Map) rows.get(row)).put(columns.get(column), value);
        fireTableCellUpdated(row, column);
    }

    /**
     * Replaces the row with the same key, or appends the row.
     *
     * @return the row's key
     */
    public Object putRow(Map row) throws TableModelException {
        if (row == null) {
            throw new TableModelException("no row to put");
        }
        Object key = newKey(row);
        int index = keys.indexOf(key);
        if (index < 0) {
            append(key, row);
        } else {
            rows.set(index, row);
            fireTableRowsUpdated(index, index);
        }
        return key;
    }

    protected Object newKey(Map row) {
        if (keyColumns == null) {
            return String.valueOf(nextKey++);
        }
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < keyColumns.length; i++) {
            key.append(row.get(keyColumns[i])).append('\\');
        }
        return key.toString();
    }

    protected void append(Object key, Map row) {
        keys.add(key);
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void clear() {
        keys.clear();
        rows.clear();
        fireTableDataChanged();
    }

    /**
     * @return the key of the model row, or null out of range
     */
    public Object getRecordAt(int row) {
        return row >= 0 && row < keys.size() ? keys.get(row) : null;
    }

    public Object getRowKey(int row) {
        return getRecordAt(row);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    /**
     * @param rowRef a row key or a record
     * @return the model row of that key, else of an equal record, else -1
     */
    public int indexOf(Object rowRef) {
        int index = keys.indexOf(rowRef);
        return index >= 0 ? index : rows.indexOf(rowRef);
    }

    /**
     * @return a copy of the model row's record, or null out of range
     */
    public Map getRecord(int row) {
        return row >= 0 && row < rows.size() ? new HashMap((Map) rows.get(row)) : null;
    }

    public Map getRowContent(int row) {
        return getRecord(row);
    }

    /**
     * @return a copy of the record under the key, or null
     */
    public Map getRow(Object key) {
        return getRecord(indexOfKey(key));
    }

    /**
     * @param rowRef a record, read as it is, or a row key
     */
    public Object getValue(Object rowRef, String column) {
        if (rowRef instanceof Map) {
            return ((Map) rowRef).get(column);
        }
        int index = indexOfKey(rowRef);
        return index < 0 ? null : ((Map) rows.get(index)).get(column);
    }

    /**
     * Puts a value in the stored record; a change in a shown column is announced as a cell change.
     */
    protected void putValue(int row, String column, Object value) {
        int index = columns.indexOf(column);
        if (index >= 0) {
            setValueAt(value, row, index);
        } else {
            ((Map) rows.get(row)).put(column, value);
            fireTableRowsUpdated(row, row);
        }
    }
}
