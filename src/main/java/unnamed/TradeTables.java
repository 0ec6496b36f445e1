/*
 * Builds record tables whose columns are the given keys, each titled by that key's localized
 * message, and loads them with copies of record maps.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableColumnDefinition;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;
import it.brilevik.gatemarket.gui.util.TableFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The tables of the trades tool: one column per record key, titled by the message of that key.
 */
class TradeTables {

    static GTableType create(final String language, final String[] keys) {
        TableColumnsSpec spec = new TableColumnsSpec();
        for (int i = 0; i < keys.length; i++) {
            TableColumnDefinition colDef = new TableColumnDefinition();
            // The key serves both as the column id and as the message key of its title.
            colDef.setId(keys[i]);
            colDef.setTitle(LocalizationUtil.getString(language, keys[i]));
            spec.addColumn(colDef);
        }
        // Every table made here comes from the spec with the same fixed TableFactory options.
        return TableFactory.create(GTableType.class, RecordTableModel.class, EditableTableHost.class,
                EditableTableHost.class, null, spec, null, true, null, null, true, true, true, true, true, false,
                false, false, null);
    }

    /** Replaces the table's rows by copies of the records (none for null). */
    static void fill(final GTableType table, final List records) {
        RecordTableModel model = (RecordTableModel) table.getModel();
        // Cleared first so that the new records replace the old ones; a null list therefore
        // empties the table.
        model.clear();
        for (Iterator i = records == null ? null : records.iterator(); i != null && i.hasNext();) {
            try {
                // Each record is copied, so setting values in the table does not change the
                // caller's maps.
                model.addRecord(new HashMap((Map) i.next()));
            } catch (TableDataException e) {
                e.printStackTrace();
            }
        }
        table.refresh();
    }
}
