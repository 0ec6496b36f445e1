package it.brilevik.gatemarket.gui.ui.table;

/**
 * A record or a value a record model cannot take.
 */
public class TableDataException extends TableModelException {

    public TableDataException(String message) {
        super(message);
    }
}
