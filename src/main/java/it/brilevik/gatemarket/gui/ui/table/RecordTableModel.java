package it.brilevik.gatemarket.gui.ui.table;

import java.util.Map;

/**
 * A GTableModel filled record by record, in load order, under generated keys.
 */
public class RecordTableModel extends GTableModel {

    public void addRow(Map record) throws TableDataException {
        if (record == null) {
            throw new TableDataException("no record to add");
        }
        append(newKey(record), record);
    }

    public void addRecord(Map record) throws TableDataException {
        addRow(record);
    }

    /**
     * @param rowRef a row key or a record of the model
     */
    public void setValue(Object value, Object rowRef, String column) throws TableDataException {
        int row = indexOf(rowRef);
        if (row < 0) {
            throw new TableDataException("no row " + rowRef);
        }
        putValue(row, column, value);
    }

    public Object getKeyAt(int row) {
        return getRecordAt(row);
    }

    public Map getRowData(int row) {
        return getRecord(row);
    }

    public Map getRecordData(int row) {
        return getRecord(row);
    }

    public Map getRecordByKey(Object key) {
        return getRow(key);
    }
}
