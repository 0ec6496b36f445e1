package it.brilevik.gatemarket.gui.ui.table;

/**
 * The state of one column, handed between the column customizer and the column store.
 */
public class ColumnState {
}
