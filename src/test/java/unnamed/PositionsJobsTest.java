/*
 * Tests the positions tool end to end. open logs a user in, finds the PositionsTool in the
 * catalogue and opens it, and refresh fills its grid for an account type. The helpers then read
 * the grid through its row mapper, raise its popup menu, type into fields and set cells of the
 * dialogs the popup opens. The dialog tests cover rectify, transfer and sub-account change, each
 * checked through the per-row results and the grid volumes that follow. Other tests cover drag
 * export, a viewer's read-only grid, exercise requests and adding to a portfolio.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries.ExerciseRequestToolFrame;
import it.brilevik.gatemarket.clearing.tools.positions.PositionsTool;
import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The positions tool's jobs, from the client's catalogue against the session server and the clearing stand-in.
 * The stand-in's positions change from test to test, so each test reads the volumes it checks before acting.
 */
public class PositionsJobsTest extends ShellFixture {
    /**
     * Set by open on the event thread and read by every helper afterwards, so open must run first
     * in each test.
     */
    PositionsTool tool;

    PositionsFilterPanel filter;

    PositionsPanel panel;

    /** Logs the user in and opens the positions tool of the catalogue. */
    void open(final String user) throws Exception {
        startAs(user);
        mainWindow();
        edt(new Runnable() {
            public void run() {
                // The loop keeps the last PositionsTool it meets in the catalogue.
                for (int i = 0; i < main.toolApi.getTools().size(); i++) {
                    if (main.toolApi.getTools().get(i) instanceof PositionsTool) {
                        tool = (PositionsTool) main.toolApi.getTools().get(i);
                    }
                }
                main.frame.toolManager.openTool(tool);
                // The filter and panel are looked up inside the tool's frame, so they can only be
                // found after openTool has run.
                filter = (PositionsFilterPanel) find(tool.getFrame(), PositionsFilterPanel.class, null);
                panel = (PositionsPanel) find(tool.getFrame(), PositionsPanel.class, null);
            }
        });
    }

    /** Picks the account type and refreshes, until the rows are in. */
    void refresh(final String accountType) throws Exception {
        edt(new Runnable() {
            public void run() {
                // Selecting an account type is what lets refresh run; the first test shows the
                // button is disabled without one.
                filter.accTypeComboBox.setSelectedItem(accountType);
            }
        });
        click(filter.refreshButton);
        waitUntil("rows", new Check() {
            public boolean ok() {
                // Both conditions must hold together; a refresh that returned no rows would never
                // satisfy this and the wait would time out.
                return filter.refreshButton.isEnabled() && grid().getRowCount() > 0;
            }
        });
    }

    GTableModel grid() {
        return (GTableModel) panel.myGTable.getModel();
    }

    /** The grid's view row of the member's position in the sub-account of the series. */
    int row(final String abi, final String isin, final String subAccount) {
        // The record key is built from market EQD, a fixed series field, the member, the ISIN and
        // the sub-account, each followed by a backslash. The view row then comes from that key, so
        // sorting does not change which position is found; row("03069", "IT0000001001", "A1")
        // looks up the key ending in 03069\IT0000001001\A1\.
        return panel.myGTable.getRowMapper().viewIndexOf("EQD\\20270319\\" + abi + "\\" + isin + "\\" + subAccount + "\\");
    }

    long volume(final int viewRow, final String side) {
        // Record values are strings, so the side column, such as CurrentLong or OpeningLong, is
        // parsed; a non-numeric cell throws NumberFormatException.
        return Long.parseLong((String) panel.myGTable.getRowMapper().getRecord(viewRow).get(side));
    }

    /** Selects the rows and opens the popup on them, as a right click does. */
    void popup(final int... rows) throws Exception {
        // The popup is raised on the grid's table 1, with the first given row as the clicked one,
        // so at least one row must be passed.
        popup(panel.myGTable.getTable(1), rows, rows[0]);
        assertTrue(panel.multipleSelectionPopupMenu.isVisible());
    }

    static void type(final JTextComponent field, final String keys) throws Exception {
        edt(new Runnable() {
            public void run() {
                // Selecting all text first makes the typed keys replace the old text. Each char is
                // sent as a KEY_TYPED event so the field's own input handling applies, which is
                // how typing x1 leaves 1 in the rectify dialog.
                field.selectAll();
                for (int i = 0; i < keys.length(); i++) {
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, keys.charAt(i)));
                }
            }
        });
    }

    static String shown(final JTable table, final int row, final String column) {
        // findColumn gives the model index, which has to be converted to the view's column order
        // before the renderer is asked.
        int c = table.convertColumnIndexToView(((GTableModel) table.getModel()).findColumn(column));
        // prepareRenderer returns the configured label, so the text is the formatted value the
        // user sees, such as 4.0000 for the strike price.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, c), row, c)).getText();
    }

    /** Sets a cell of a dialog's table, as its editor does when the edit ends. */
    static void edit(final BaseGatePanel form, final int row, final String column, final Object value) throws Exception {
        edt(new Runnable() {
            public void run() {
                // The value goes in through the model's setValueAt; the transfer test shows that
                // after sorting, row 0 here reaches the record that cell reads at index 1.
                form.gTableModel.setValueAt(value, row, form.gTableModel.findColumn(column));
            }
        });
    }

    static Object cell(final BaseGatePanel form, final int row, final String column) {
        // The row's key is looked up first, and the named column is then read from that keyed
        // record.
        return form.gTableModel.getValue(form.gTableModel.getKeyAt(row), column);
    }

    void waitResults(final BaseGatePanel form) throws Exception {
        waitUntil("results", new Check() {
            public boolean ok() {
                // Results count as in only when every row has a non-null Result, so an empty table
                // passes at once.
                for (int i = 0; i < form.gTableModel.getRowCount(); i++) {
                    if (cell(form, i, "Result") == null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void refreshFillsTheGridWithTheChosenMarketsPositionsFormatted() throws Exception {
        open("trader1");
        assertEquals("EQD", filter.getMarketId());
        // Refresh starts disabled because no account type is chosen yet.
        assertFalse(filter.refreshButton.isEnabled());
        refresh("Client");
        assertEquals(1, grid().getRowCount());
        assertEquals("Positions", tool.getFrame().getTitle());
        JTable main = panel.myGTable.getTable(1);
        assertEquals("4.0000", shown(main, 0, "StrikePrice"));
        assertEquals("03069", shown(panel.myGTable.getTable(0), 0, "AbiCode"));
        final Map other = new HashMap(grid().getRowContent(0));
        other.put("MarketId", "CMD");
        edt(new Runnable() {
            public void run() {
                // A copy of row 0 marked with market CMD is pushed as an update; the grid must
                // still hold exactly one row afterwards.
                panel.dataUpdated(other, 0);
                // Clearing the account type selection must disable refresh again.
                filter.accTypeComboBox.setSelectedIndex(-1);
            }
        });
        assertEquals(1, grid().getRowCount());
        assertFalse(filter.refreshButton.isEnabled());
    }

    @Test
    public void rectifyDecreasesThePositionAndEnablesTheWindowAgain() throws Exception {
        open("trader1");
        refresh("House");
        final int a1 = row("03069", "IT0000001001", "A1");
        // The volume is read before acting because other tests change this position's volume.
        final long before = volume(a1, "CurrentLong");
        popup(a1);
        click(panel.rectifyMenuItem);
        JDialog dialog = (JDialog) window("Rectify position");
        final RectifyPanel form = (RectifyPanel) find(dialog, RectifyPanel.class, null);
        // While the rectify dialog is open the tool frame is disabled; it must be enabled again
        // after OK, Close or the close box.
        assertFalse(tool.getFrame().isEnabled());
        assertEquals("IT0000001001", form.isinTextField.getText());
        assertEquals("A1", form.subAccountTextField.getText());
        // The identity fields are filled from the selected row and locked, so only the volume can
        // be changed.
        assertFalse(form.isinTextField.isEnabled() || form.accTypeComboBox.isEnabled() || form.subAccountTextField.isEnabled());
        assertFalse(form.okButton.isEnabled());
        type(form.volTextField, "x1");
        // The non-digit x is dropped, and OK turns on once the volume has text.
        assertEquals("1", form.volTextField.getText());
        assertTrue(form.okButton.isEnabled());
        edt(new Runnable() {
            public void run() {
                form.volTextField.setText("");
            }
        });
        clickLater(form.okButton);
        // Clicking OK with an empty volume must show this error box rather than send a request;
        // answer closes the box with OK and returns its message.
        assertEquals("Please enter a volume", answer("Error", "OK"));
        type(form.volTextField, "5");
        click(form.okButton);
        assertFalse(dialog.isDisplayable());
        assertTrue(tool.getFrame().isEnabled());
        waitUntil("decreased", new Check() {
            public boolean ok() {
                // The server's change reaches the grid asynchronously, so the test polls until
                // CurrentLong is exactly 5 below the value read before; a volume of 12 means
                // waiting for 7.
                return volume(a1, "CurrentLong") == before - 5;
            }
        });

        click(panel.rectifyMenuItem);
        // Close, and on the next try the close box, must each re-enable the tool frame, not only a
        // successful OK.
        click(((RectifyPanel) find(window("Rectify position"), RectifyPanel.class, null)).closeButton);
        assertTrue(tool.getFrame().isEnabled());
        click(panel.rectifyMenuItem);
        final Window box = window("Rectify position");
        edt(new Runnable() {
            public void run() {
                box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(tool.getFrame().isEnabled());
    }

    @Test
    public void rectifyingMoreThanThePositionHoldsIsRefused() throws Exception {
        open("trader1");
        refresh("Client");
        // A Client refresh gives one row, so row 0 is that position.
        popup(0);
        click(panel.rectifyMenuItem);
        RectifyPanel form = (RectifyPanel) find(window("Rectify position"), RectifyPanel.class, null);
        type(form.volTextField, "999");
        click(form.okButton);
        String shown = (String) answer("Positions", "OK");
        // Only the start of the message is checked, since its upper bound varies as other tests
        // change the positions.
        assertTrue(shown, shown.startsWith("Volume 999 is not between 1 and"));
    }

    @Test
    public void aDraggedPositionIsItsIdsAsText() throws Exception {
        open("trader1");
        refresh("House");
        final int b1 = row("05034", "IT0000001003", "B1");
        final Transferable[] dragged = new Transferable[1];
        edt(new Runnable() {
            public void run() {
                DraggableTable table = panel.myGTable.getTable(1);
                table.setRowSelectionInterval(b1, b1);
                // The overridden startDrag captures the Transferable instead of starting a real
                // drag, so the test can read the exported text.
                DragSource source = new DragSource() {
                    public void startDrag(DragGestureEvent trigger, Cursor cursor, Transferable transferable,
                            DragSourceListener listener) {
                        dragged[0] = transferable;
                    }
                };
                MouseEvent press = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false);
                // A synthetic press at (5, 5) serves as the gesture's trigger, and
                // dragGestureRecognized is called directly, as a recognizer would call it.
                panel.dragGestureRecognized(new DragGestureEvent(source.createDefaultDragGestureRecognizer(table,
                        DnDConstants.ACTION_COPY, panel), DnDConstants.ACTION_COPY, new Point(5, 5), Collections.singletonList(press)));
            }
        });
        // The exported text joins the market, P (the AccountType of House rows), the member, the
        // ISIN and the sub-account with commas.
        assertEquals("EQD,P,05034,IT0000001003,B1", dragged[0].getTransferData(DataFlavor.stringFlavor));
    }

    @Test
    public void rowsOfTheSelectionFilterArriveSelectedAndAViewerGetsNoActions() throws Exception {
        open("viewer1");
        assertEquals("CMD", filter.getMarketId());
        // The selection filter is set before refresh so that the matching row arrives already
        // selected.
        panel.setSelectionFilter("IT0000002001", "06230");
        refresh("Client");
        assertEquals(0, panel.myGTable.getSelectedRow());
        // A viewer's panel builds neither the popup menu nor the rectify item, so both stay null.
        assertNull(panel.multipleSelectionPopupMenu);
        assertNull(panel.getRectifyMenuItem());
    }

    @Test
    public void transferSendsOneRequestPerRowAndShowsEachRowsOutcome() throws Exception {
        open("trader1");
        refresh("House");
        final int a1 = row("03069", "IT0000001001", "A1");
        final long before = volume(a1, "CurrentLong");
        popup(a1, row("05034", "IT0000001003", "B1"));
        // Transfer is disabled for rows that differ in member and ISIN, and is offered for two
        // sub-accounts of the same member and ISIN.
        assertFalse(panel.multipleTransferMenuItem.isEnabled());
        popup(a1, row("03069", "IT0000001001", "A2"));
        clickLater(panel.multipleTransferMenuItem);
        JDialog dialog = (JDialog) window("Position transfer");
        RectifyPositionPanel2 form = (RectifyPositionPanel2) find(dialog, RectifyPositionPanel2.class, null);
        // Component 2 of the info panel is the member description combo, which stays in step with
        // the member code combo in both directions.
        JComboBox description = (JComboBox) form.infoPanel.getComponent(2);
        type((JTextComponent) form.abiComboBox.getEditor().getEditorComponent(), "03");
        assertEquals("Banca Alfa", description.getSelectedItem().toString());
        type((JTextComponent) description.getEditor().getEditorComponent(), "beta");
        // Typing part of a description selects the matching member code, just as typing a code
        // prefix selected its description.
        assertEquals("05034", form.abiComboBox.getEditor().getItem().toString());
        edit(form, 0, "Volume", "2");
        // OK stays off while only row 0 has a volume.
        assertFalse(form.okButton.isEnabled());
        edit(form, 1, "Volume", "999");
        edt(new Runnable() {
            public void run() {
                // Volumes are strings, and sorting them descending puts 999 first under both
                // string and numeric order, so model row 1 becomes view row 0.
                form.myGTable.getRowMapping().setSortKeys(Collections.singletonList(
                        new RowSorter.SortKey(form.gTableModel.findColumn("Volume"), SortOrder.DESCENDING)));
            }
        });
        assertEquals(1, form.myGTable.getRowMapping().toModelRow(0));
        edit(form, 0, "AdditionalInfo", "note");
        // The edit at row 0 landed on the record that cell reads at index 1, so edit addresses
        // rows in view order once the table is sorted.
        assertEquals("note", cell(form, 1, "AdditionalInfo"));
        assertTrue(form.okButton.isEnabled());
        click(form.okButton);
        waitResults(form);
        assertEquals("Moved 2 to 05034", cell(form, 0, "Result"));
        assertCellsWhole(form.myGTable);
        // Each row gets its own result: the transfer of 2 succeeds while 999 is refused, so one
        // refused row does not stop the other.
        assertTrue(cell(form, 1, "Result").toString().startsWith("Volume 999 is not between 1 and"));
        // OK stays off once the results are shown.
        assertFalse(form.okButton.isEnabled());
        assertEquals(before - 2, volume(a1, "CurrentLong"));
        // The receiving member 05034 ends with 2 current long and 0 opening long on the same ISIN
        // and sub-account, so the transfer changes only current volumes.
        assertEquals(2, volume(row("05034", "IT0000001001", "A1"), "CurrentLong"));
        assertEquals(0, volume(row("05034", "IT0000001001", "A1"), "OpeningLong"));
        click(form.closeButton);
        assertFalse(dialog.isVisible());
    }

    @Test
    public void subAccountChangeMovesEachRowToAnActiveSubAccountOfferedOnce() throws Exception {
        open("trader1");
        refresh("House");
        final int a2 = row("03069", "IT0000001001", "A2");
        final long before = volume(a2, "CurrentLong");
        // The A1 plus A2 total is kept to show that the change moves volume between sub-accounts
        // without changing the sum.
        final long total = before + volume(row("03069", "IT0000001001", "A1"), "CurrentLong");
        popup(a2);
        clickLater(panel.multipleSubAccChangeMenuItem);
        JDialog dialog = (JDialog) window("Sub-account change");
        RectifyPositionPanel form = (RectifyPositionPanel) find(dialog, RectifyPositionPanel.class, null);
        edit(form, 0, "Volume", "4");
        assertFalse(form.okButton.isEnabled());
        // Volume alone is not enough for OK; a SubAccount choice must also be set, and the result
        // below names A1 as the target.
        edit(form, 0, "SubAccount", "0");
        assertTrue(form.okButton.isEnabled());
        click(form.okButton);
        waitResults(form);
        assertEquals("Moved 4 to A1", cell(form, 0, "Result"));
        assertFalse(form.okButton.isEnabled());
        assertEquals(before - 4, volume(a2, "CurrentLong"));
        assertEquals(total, before - 4 + volume(row("03069", "IT0000001001", "A1"), "CurrentLong"));
        click(form.closeButton);

        popup(a2);
        clickLater(panel.multipleSubAccChangeMenuItem);
        // The same dialog and form objects are used again, so the test waits for the dialog to
        // show before reading the form.
        waitUntil("dialog again", new Check() {
            public boolean ok() {
                return dialog.isShowing();
            }
        });
        assertEquals(1, form.gTableModel.getRowCount());
        // After the move, the form has one row and the SubAccount cell's model offers exactly one
        // sub-account.
        assertEquals(1, ((ComboBoxModel) cell(form, 0, "SubAccount")).getSize());
        click(form.closeButton);
    }

    @Test
    public void exerciseRequestOpensTheExerciseToolOnThePosition() throws Exception {
        open("trader1");
        refresh("House");
        popup(row("03069", "IT0000001001", "A1"));
        click(panel.exerciseRequestMenuItem);
        // The exercise tool's dialog panel is read by component position: the market, member and
        // sub-account combos, and the ISIN combo nested inside component 9, all prefilled from the
        // position.
        Container form = ((ExerciseRequestToolFrame) window("Exercise request")).getDialogPanel();
        assertEquals("EQD", ((JComboBox) form.getComponent(1)).getSelectedItem().toString());
        assertEquals("03069", ((JComboBox) form.getComponent(3)).getSelectedItem().toString());
        assertEquals("A1", ((JComboBox) form.getComponent(7)).getSelectedItem().toString());
        assertEquals("IT0000001001", ((JComboBox) ((Container) form.getComponent(9)).getComponent(0)).getSelectedItem().toString());
        waitUntil("the exercise tool's positions of every account type", new Check() {
            public boolean ok() {
                // The exercise tool's subscription is ready once a row for sub-account C001
                // appears in the SubscribePositions data.
                return DataComponentRegistry.get("SubscribePositions").getData().getRow("EQD\\20270319\\03069\\IT0000001002\\C001\\") != null;
            }
        });
        for (int i = 0; i < grid().getRowCount(); i++) {
            // Even with that wider data loaded, the positions grid must keep only rows with
            // AccountType P, the House rows refreshed above.
            assertEquals("P", grid().getRowContent(i).get("AccountType"));
        }
    }

    @Test
    public void addToPortfolioSendsTheSelectedPositionsAndShowsTheOutcome() throws Exception {
        open("trader1");
        refresh("House");
        popup(row("03069", "IT0000001001", "A1"), row("05034", "IT0000001003", "B1"));
        // The portfolio item is found by its place in the popup, and its label is checked to make
        // sure the right item was taken.
        JMenuItem add = (JMenuItem) panel.multipleSelectionPopupMenu.getComponent(5);
        assertEquals("Add to portfolio", add.getText());
        click(add);
        // The outcome message reports how many positions were added and how many the portfolio now
        // holds.
        assertEquals("2 positions added; the portfolio holds 2", answer("Add to portfolio", "OK"));
    }
}
