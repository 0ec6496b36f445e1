package it.brilevik.gatemarket.gui.ui.table;

import java.text.Format;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's value through the column's Format, or as its text when there is none or the
 * Format refuses the value; nothing for null.
 */
public class TextColumnRenderer extends DefaultTableCellRenderer {

    private Format format;

    public void setFormat(Format format) {
        this.format = format;
    }

    protected void setValue(Object value) {
        String text = value == null ? "" : value.toString();
        if (value != null && format != null) {
            try {
                text = format.format(value);
            } catch (IllegalArgumentException e) {
                // shown as its text
            }
        }
        setText(text);
    }
}
