/*
 * Unit tests of the table layer that build models and tables directly, without starting the client
 * or using the event dispatch thread: GTableModel's keyed rows, RecordTableModel's records, the
 * two-part ComponentTable from TableFactory.createTable, and the single table TableFactory.create
 * builds from two column specs. The helpers row and spec give every test the same three fields,
 * MarketId, ISINCode and Volume, and right-aligned numeric column specs. Most assertions trace one
 * concrete value through the model and both table parts, such as a row key or a background colour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.brilevik.gatemarket.gui.ui.table.ColumnHeader;
import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.ui.table.NumericComparator;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableColumnDefinition;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;
import it.brilevik.gatemarket.gui.ui.table.TableModelException;
import it.brilevik.gatemarket.gui.ui.table.TextColumnRenderer;
import it.brilevik.gatemarket.gui.util.TableFactory;
import it.brilevik.gatemarket.gui.util.ThemeColors;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.DefaultCellEditor;

import org.junit.Test;

public class TablesTest {

    /**
     * Row map with only MarketId, ISINCode and Volume; other fields are added later through the
     * models.
     */
    private static Map row(String market, String isin, String volume) {
        Map row = new HashMap();
        row.put("MarketId", market);
        row.put("ISINCode", isin);
        row.put("Volume", volume);
        return row;
    }

    /**
     * For each key adds a header labelled with "label " and the key, a column of that key, and a
     * numeric comparator; setColumnOptions receives RIGHT once per key.
     */
    private static TableColumnsSpec spec(String[] keys) {
        TableColumnsSpec spec = new TableColumnsSpec();
        for (int i = 0; i < keys.length; i++) {
            ColumnHeader header = new ColumnHeader();
            header.setKey(keys[i]);
            header.setLabel("label " + keys[i]);
            spec.addHeader(header);
            spec.addColumn(header.getKey());
            spec.setColumnOptions(SwingConstants.RIGHT);
            spec.setComparator(keys[i], NumericComparator.getInstance());
        }
        return spec;
    }

    @Test
    public void rowsAreKeyedAndHandedOutAsCopies() throws TableModelException {
        // Keyed by MarketId then ISINCode: each value is followed by a backslash, so M and IT1
        // give the key M\IT1\.
        GTableModel model = new GTableModel(new String[] { "MarketId", "ISINCode" });
        assertEquals("M\\IT1\\", model.putRow(row("M", "IT1", "5")));
        model.putRow(row("M", "IT2", "7"));
        // A row whose key already exists returns that key and replaces the stored row, so the
        // count stays 2 and Volume reads 9.
        assertEquals("M\\IT1\\", model.putRow(row("M", "IT1", "9")));
        assertEquals(2, model.getRowCount());
        assertEquals("9", model.getValue("M\\IT1\\", "Volume"));
        // getRowContent hands out a copy: changing it leaves the stored Volume at 9.
        Map copy = model.getRowContent(0);
        copy.put("Volume", "changed");
        assertEquals("9", model.getRow("M\\IT1\\").get("Volume"));
        // Index 2 is one past the last row and gives null rather than throwing.
        assertNull(model.getRowContent(2));
        try {
            // A null row is refused with TableModelException.
            model.putRow(null);
            fail();
        } catch (TableModelException e) {
            // refused
        }
    }

    @Test
    public void recordsAreFoundByKeyOrByRecord() throws TableDataException {
        RecordTableModel model = new RecordTableModel();
        model.addColumn("Volume");
        // addRow and addRecord each add a row, so equal maps end up as rows 0 and 1.
        model.addRow(row("M", "IT1", "5"));
        model.addRecord(row("M", "IT1", "5"));
        // The key of row 0 differs from the record object of row 1, though both rows came from
        // equal maps.
        assertFalse(model.getKeyAt(0).equals(model.getRecordAt(1)));
        // setValue finds the row by the record object it gets; 6 then reads back at row 1, column
        // 0, the only added column Volume.
        model.setValue("6", model.getRecordAt(1), "Volume");
        // AdditionalInfo is not a column, yet it is stored in row 0's record and read back through
        // the row's key.
        model.setValue("note", model.getRecord(0), "AdditionalInfo");
        assertEquals("6", model.getValueAt(1, 0));
        assertEquals("note", model.getRecordByKey(model.getKeyAt(0)).get("AdditionalInfo"));
        assertEquals(1, model.indexOf(model.getRowData(1)));
        try {
            // A key matching no record is refused with TableDataException.
            model.setValue("1", "no such key", "Volume");
            fail();
        } catch (TableDataException e) {
            // refused
        }
    }

    @Test
    public void bothPartsMapViewRowsToTheModelUnderSorting() throws TableModelException {
        // Keyed by ISINCode alone, so row keys look like IT2\.
        GTableModel model = new GTableModel(new String[] { "ISINCode" });
        ComponentTable table = TableFactory.createTable(model, DraggableTable.class, DraggableTable.class,
                spec(new String[] { "ISINCode" }), spec(new String[] { "Volume", "MarketId" }), true, null, null,
                true, true, true, true, true, false, false, false, null);
        model.putRow(row("M", "IT1", "9"));
        model.putRow(row("M", "IT2", "10"));
        DraggableTable left = table.getTable(0);
        DraggableTable right = table.getTable(1);
        // The expected view order IT2, IT1, IT3 is Volume 10, 9, 2 descending, which holds only
        // when the values compare as numbers; as text "9" would sort before "10".
        right.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(1, SortOrder.DESCENDING)));
        // Added after the sort is set, so the new row must be placed by the active sort and land
        // last with Volume 2.
        model.putRow(row("N", "IT3", "2"));
        String[] shown = { "IT2", "IT1", "IT3" };
        // At each view row the right sorter's model index, the left part's conversion, the row key
        // and the row mapper's view index must agree, so both parts show the same row at each
        // position.
        for (int view = 0; view < 3; view++) {
            int modelRow = right.getSorter().getModelIndex(view);
            assertEquals(shown[view], model.getValueAt(modelRow, 0));
            assertEquals(modelRow, left.convertRowIndexToModel(view));
            assertEquals(model.getRowKey(modelRow), right.getSorter().getRowKey(view));
            assertEquals(view, table.getRowMapper().viewIndexOf(shown[view] + "\\"));
        }
        // View index -1 maps to -1 instead of throwing.
        assertEquals(-1, right.getSorter().getModelIndex(-1));
        assertEquals(3, left.getRowCount());
        // Selecting through the composite also selects view row 0 of the left part, and the
        // selection key is that row's key, IT2\.
        table.addRowSelectionInterval(0, 0);
        assertEquals("IT2\\", table.getSelectionKey());
        assertTrue(left.isRowSelected(0));
        // Of the three rows only IT3 contains an N, in its MarketId, and filtering on lowercase n
        // leaves just that row in both parts.
        table.setTextFilter("n");
        assertEquals(1, left.getRowCount());
        assertEquals("IT3\\", right.getSorter().getRowKey(0));
    }

    @Test
    public void partsShowTheSpecColumnsAndHideOnRequest() {
        // Left part gets MarketId and ISINCode, right part Volume; setLocked false takes MarketId
        // out of the left names and true brings it back.
        ComponentTable table = TableFactory.createTable(new GTableModel(), DraggableTable.class, DraggableTable.class,
                spec(new String[] { "MarketId", "ISINCode" }), spec(new String[] { "Volume" }), true, null, null,
                true, true, true, true, true, false, false, false, null);
        assertEquals(Arrays.asList(new String[] { "MarketId", "ISINCode" }), table.getNames(0));
        // Header values come from the spec labels, so left column 1 reads "label ISINCode".
        assertEquals("label ISINCode", table.getTable(0).getColumnModel().getColumn(1).getHeaderValue());
        table.setLocked("MarketId", false);
        assertEquals(Arrays.asList(new String[] { "ISINCode" }), table.getNames(0));
        table.setLocked("MarketId", true);
        // After relocking only membership is checked, not the position MarketId returns to.
        assertTrue(table.getNames(0).contains("MarketId"));
        assertEquals(Arrays.asList(new String[] { "Volume" }), table.getNames(1));
    }

    @Test
    public void dialogTableTakesBothSpecsWithAlignmentEditorsAndColours() throws TableDataException {
        // ISINCode goes into the first spec, Volume and Color into the second; the built table
        // shows all three in that order in one column model.
        TableColumnsSpec first = new TableColumnsSpec();
        TableColumnsSpec second = new TableColumnsSpec();
        String[] keys = { "ISINCode", "Volume", "Color" };
        // These are the SwingConstants values of LEFT, CENTER and RIGHT, checked below on each
        // column's renderer.
        int[] alignments = { 2, 0, 4 };
        for (int i = 0; i < keys.length; i++) {
            TableColumnDefinition column = new TableColumnDefinition();
            column.setId(keys[i]);
            column.setTitle("title " + keys[i]);
            TableColumnsSpec spec = i == 0 ? first : second;
            spec.addColumn(column);
            spec.setPrimaryKey(column.getId());
            // setAlignment takes no column key; the assertions expect each value on the column
            // added just before it.
            spec.setAlignment(alignments[i]);
            spec.setColumnRenderer(keys[i], new TextColumnRenderer());
        }
        // Colours are set only on the second spec, yet column 0, from the first spec, is asserted
        // with them, so they reach the whole table.
        Map colours = new HashMap();
        colours.put("Table.BackgroundEven", ThemeColors.BACKGROUND_EVEN);
        colours.put("Table.BackgroundOdd", ThemeColors.BACKGROUND_ODD);
        colours.put("Table.SelectedCellBackground", ThemeColors.SELECTED_CELL_BACKGROUND);
        second.setColorsOptions(colours);
        GTableType table = TableFactory.create(GTableType.class, RecordTableModel.class, EditableTableHost.class,
                EditableTableHost.class, first, second, null, true, null, null, true, true, true, true, true, false,
                false, false, null);
        // Both specs are cleared after create; the assertions then show the table kept its own
        // columns and renderers.
        first.clear();
        second.clear();
        int[] swing = { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT };
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], table.getColumnModel().getColumn(i).getIdentifier());
            assertEquals("title " + keys[i], table.getColumnModel().getColumn(i).getHeaderValue());
            assertEquals(swing[i], ((JLabel) table.getColumnModel().getColumn(i).getCellRenderer()).getHorizontalAlignment());
        }
        // Hiding Color lowers the column count from 3 to 2.
        table.setColumnVisible("Color", false);
        assertEquals(2, table.getColumnCount());

        RecordTableModel model = (RecordTableModel) table.getModel();
        model.addRow(row("M", "IT1", "5"));
        model.addRow(row("M", "IT2", "6"));
        EditableTableHost host = (EditableTableHost) table.getTableComponent();
        // A NumberCellEditor registered for Volume with true makes column 1 editable while
        // ISINCode at column 0 stays read-only; setEditor for Volume with false makes it read-only
        // again.
        host.setCellEditor(null, "Volume", true, new NumberCellEditor());
        assertTrue(table.isCellEditable(0, 1));
        assertFalse(table.isCellEditable(0, 0));
        host.setEditor(null, "Volume", false, new DefaultCellEditor(new JTextField()));
        assertFalse(table.isCellEditable(0, 1));

        // With row 1 selected, row 0 shows the even background and row 1 the selected one; after
        // clearing, row 1 shows the odd one, so even and odd follow the zero-based view row.
        table.addRowSelectionInterval(1, 1);
        assertEquals(ThemeColors.BACKGROUND_EVEN, table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getBackground());
        assertEquals(ThemeColors.SELECTED_CELL_BACKGROUND, table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground());
        table.clearSelection();
        assertEquals(ThemeColors.BACKGROUND_ODD, table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground());
    }
}
