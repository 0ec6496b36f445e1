/*
 * A mutable holder of a column key and header text. setId and setColumnId both set the key,
 * setTitle and setHeader both set the header, and each stays null until set.
 */
package it.brilevik.gatemarket.gui.ui.table;

/**
 * A column of a table spec: its key and its header text.
 */
public class TableColumnDefinition {

    private String key;
    private String header;

    public void setColumnId(String key) {
        this.key = key;
    }

    public void setId(String key) {
        setColumnId(key);
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return getKey();
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTitle(String header) {
        setHeader(header);
    }

    public String getHeader() {
        return header;
    }
}
