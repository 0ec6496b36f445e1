package unnamed;

import it.brilevik.gatemarket.gui.ui.table.ColumnHeader;
import it.brilevik.gatemarket.gui.ui.table.TableColumnDefinition;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

/**
 * The columns of a table, in the order added, each with its label, alignment, renderer, format and
 * comparator; also the cell colours of the table. Filters and render events are taken and not kept.
 * setAlignment applies to the current column: the last one added or named by setKey.
 */
public class TableColumnsSpec {

    /**
     * One column of the spec.
     */
    public static class Column {
        public final String key;
        public String label;
        public Integer alignment;
        public TableCellRenderer renderer;
        public Format format;
        public Comparator comparator;

        Column(String key) {
            this.key = key;
            this.label = key;
        }
    }

    private final Map columns = new LinkedHashMap();
    private final Map labels = new HashMap();
    private Map colors = new HashMap();
    private Column current;

    /**
     * @param item a column key, a TableColumnDefinition, a Collection of such items, or else a filter
     */
    public void addColumn(Object item) {
        if (item instanceof TableColumnDefinition) {
            addColumn(((TableColumnDefinition) item).getKey(), ((TableColumnDefinition) item).getHeader());
        } else if (item instanceof String) {
            addColumn((String) item, (String) labels.get(item));
        } else if (item instanceof Collection) {
            for (Iterator i = ((Collection) item).iterator(); i.hasNext();) {
                addColumn(i.next());
            }
        } else {
            addFilter(item);
        }
    }

    private void addColumn(String key, String label) {
        setKey(key);
        if (label != null) {
            current.label = label;
        }
    }

    public void addFilter(Object filter) {
    }

    public void addHeader(ColumnHeader header) {
        labels.put(header.getKey(), header.getHeader());
    }

    public void addRenderEvent(Object event) {
    }

    /**
     * Makes the column with this key current, adding it when absent.
     */
    public void setKey(String key) {
        current = column(key);
    }

    public void setPrimaryKey(String key) {
        setKey(key);
    }

    private Column column(String key) {
        if (!columns.containsKey(key)) {
            columns.put(key, new Column(key));
        }
        return (Column) columns.get(key);
    }

    /**
     * @param alignment SwingConstants RIGHT, CENTER or LEFT
     */
    public void setAlignment(int alignment) {
        current.alignment = Integer.valueOf(alignment);
    }

    public void setColumnOptions(int alignment) {
        setAlignment(alignment);
    }

    public void setColumnType(String key, TableCellRenderer renderer) {
        column(key).renderer = renderer;
    }

    public void setColumnRenderer(String key, TableCellRenderer renderer) {
        setColumnType(key, renderer);
    }

    public void setFormat(String key, Format format) {
        column(key).format = format;
    }

    public void setColumnFormat(String key, Format format) {
        setFormat(key, format);
    }

    public void setComparator(String key, Comparator comparator) {
        column(key).comparator = comparator;
    }

    /**
     * @param colors colours by the keys Table.ForegroundOdd, Table.BackgroundEven,
     *               Table.SelectedCellBackground and the like
     */
    public void setColorsOptions(Map colors) {
        this.colors = colors;
    }

    public Map getColorsOptions() {
        return colors;
    }

    /**
     * @return the columns in order
     */
    public List getColumns() {
        return new ArrayList(columns.values());
    }

    public void clear() {
        columns.clear();
        labels.clear();
        colors = new HashMap();
        current = null;
    }
}
