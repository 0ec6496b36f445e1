package it.brilevik.gatemarket.gui.ui.table;

/**
 * The state of one column, handed between the column customizer and the column store: its width.
 */
public class ColumnState {

    private final int width;

    public ColumnState(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
