package unnamed;

import java.util.List;

import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

/**
 * A table whose columns the column customizer edits, as sets of columns: set 0 and set 1.
 */
public interface PositionsTableComponent {

    public TableColumnModel getColumnModel(int set);

    public void addListener(int set, TableColumnModelListener listener);

    public void removeListener(int set, TableColumnModelListener listener);

    /**
     * @return the keys of the set's shown columns, in view order, in a new list
     */
    public List getNames(int set);

    /**
     * Shows (true) or hides (false) the column with this key in the set that holds it.
     */
    public void setLocked(String name, boolean locked);

    /**
     * Sizes the column to its widest cell or header; null sizes every column.
     */
    public void autofitColumn(String name);
}
