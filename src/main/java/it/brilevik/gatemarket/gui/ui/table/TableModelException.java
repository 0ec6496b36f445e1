package it.brilevik.gatemarket.gui.ui.table;

/**
 * A row a table model cannot take.
 */
public class TableModelException extends Exception {

    public TableModelException(String message) {
        super(message);
    }
}
