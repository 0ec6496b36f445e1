/*
 * End-to-end tests of the trades and transfers tool. Each test starts the client as a user, opens
 * element 2 of the tool API's list through the Open tool chooser, and then drives the trades table
 * of TradeToolWindow and the transfers table of RecordsPanel through query dates, right-click
 * popups, edit dialogs and message boxes. The helpers read whole columns by column key on the
 * event dispatch thread and find rows by ContractNumber rather than by position. Results that
 * arrive after an action returns are checked by polling a table until the expected value appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.clearing.ClearingCalendar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The jobs of the trades and transfers tool, opened from the catalogue of the client started as a user
 * against the session server and the clearing stand-in. Each job works on its own trades.
 */
public class TradesJobsTest extends ShellFixture {
    /**
     * Tool window found by its title, then searched for the two panels below; all three fields are
     * set by open, which each test calls first.
     */
    Window frame;

    TradeToolWindow trades;

    RecordsPanel records;

    /** Starts the client as the user and opens the tool through "Open tool...". */
    void open(final String user) throws Exception {
        // The main window is awaited first, so main.toolApi and main.frame are ready before the
        // chooser is used.
        startAs(user);
        mainWindow();
        openTool((ApplicationFrame) main.toolApi.getTools().get(2));
        frame = window("Trades and transfers");
        trades = (TradeToolWindow) find((Container) frame, TradeToolWindow.class, null);
        records = (RecordsPanel) find((Container) frame, RecordsPanel.class, null);
        // Waits until the transfers table shows 099001, so the tool's first load has arrived
        // before the test acts.
        waitFor(records.myGTable, "ContractNumber", "099001");
    }

    /**
     * Reads the column by identifier in view row order; an unknown key makes getColumnIndex throw
     * IllegalArgumentException.
     */
    static List values(final JTable table, final String key) throws Exception {
        final List values = new ArrayList();
        Runnable read = new Runnable() {
            public void run() {
                for (int i = 0; i < table.getRowCount(); i++) {
                    values.add(table.getValueAt(i, table.getColumnModel().getColumnIndex(key)));
                }
            }
        };
        // Inside a Check the code already runs on the event thread, where invokeAndWait would
        // throw, so the read runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            read.run();
        } else {
            edt(read);
        }
        return values;
    }

    /**
     * Takes two separate snapshots; an absent number gives index -1 and get throws
     * IndexOutOfBoundsException.
     */
    static Object value(final JTable table, final String number, final String key) throws Exception {
        return values(table, key).get(values(table, "ContractNumber").indexOf(number));
    }

    /**
     * Compares with equals, so value must match the cell's type, here strings.
     */
    static void waitFor(final JTable table, final String key, final Object value) throws Exception {
        waitUntil(key + " " + value, new Check() {
            public boolean ok() throws Exception {
                return values(table, key).contains(value);
            }
        });
    }

    /** Shows the trades of the day so many days back (today: of the default market only). */
    void query(final int back, final int accType, final int side, final String expected) throws Exception {
        // Day is ClearingCalendar.today minus back days; with back 0 the account type and side
        // boxes are left alone, as they stay disabled for today.
        final Calendar day = Calendar.getInstance();
        day.setTime(ClearingCalendar.today);
        day.add(Calendar.DAY_OF_MONTH, -back);
        edt(new Runnable() {
            public void run() {
                ((JSpinner) find((Container) frame, JSpinner.class, null)).setValue(day.getTime());
                if (back > 0) {
                    trades.filterPanel.accTypeComboBox.setSelectedIndex(accType);
                    trades.filterPanel.tradeSideComboBox.setSelectedIndex(side);
                }
                trades.filterPanel.refreshButton.doClick();
            }
        });
        // A contract already showing from an earlier query satisfies the wait at once.
        waitFor(trades.myGTable, "ContractNumber", expected);
    }

    /** Selects the rows of these contract numbers, then presses the popup trigger on the row of at. */
    static void popup(final JTable table, final String[] numbers, final String at) throws Exception {
        // Contract numbers become view rows of the current order, and at is turned into a row the
        // same way.
        List all = values(table, "ContractNumber");
        int[] rows = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            rows[i] = all.indexOf(numbers[i]);
        }
        popup(table, rows, all.indexOf(at));
    }

    /**
     * Opens the editor by column key, sets the value and stops editing so it reaches the model;
     * for a combo box editor value is an index, as "1" for OpenClose, otherwise the editor must be
     * a text field.
     */
    static void edit(final JTable table, final int row, final String key, final String value) throws Exception {
        edt(new Runnable() {
            public void run() {
                table.editCellAt(row, table.getColumnModel().getColumnIndex(key));
                Component editor = table.getEditorComponent();
                if (editor instanceof JComboBox) {
                    ((JComboBox) editor).setSelectedIndex(Integer.parseInt(value));
                } else {
                    ((JTextField) editor).setText(value);
                }
                // A DefaultCellEditor around a combo box stops editing itself when the selection
                // changes, so stopping is done only if editing is still on.
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
            }
        });
    }

    /**
     * The fixed order of the asserted arrays: client code change, split, give-up, transfer,
     * open/close change, trade history.
     */
    static boolean[] enabled(final TradeToolWindow t) {
        return new boolean[] { t.multipleClientCodeChangeMenuItem.isEnabled(), t.separationMenuItem.isEnabled(),
            t.multipleGiveUpMenuItem.isEnabled(), t.multipleTransferMenuItem.isEnabled(),
            t.multipleOpenCloseChangeMenuItem.isEnabled(), t.multipleTradeHistory.isEnabled() };
    }

    @Test
    public void todayTheMarketAloneQueriesIntradayTradesOtherDaysNeedAccountTypeAndSide() throws Exception {
        open("trader1");
        final TradeSelectionPanel filter = trades.filterPanel;
        // Before any query refresh is enabled and the account type box is not.
        assertTrue(filter.refreshButton.isEnabled());
        assertFalse(filter.accTypeComboBox.isEnabled());
        final boolean[] running = new boolean[1];
        // Clicking refresh and reading the panel in one event-thread task shows the state while
        // the query runs: every child of the filter panel is disabled.
        edt(new Runnable() {
            public void run() {
                filter.refreshButton.doClick();
                for (int i = 0; i < filter.getComponentCount(); i++) {
                    running[0] = running[0] || filter.getComponent(i).isEnabled();
                }
            }
        });
        assertFalse(running[0]);
        // Once 100002 arrives the controls come back, except account type and side, which stay off
        // for today.
        waitFor(trades.myGTable, "ContractNumber", "100002");
        assertTrue(filter.refreshButton.isEnabled() && filter.marketIdComboBox.isEnabled());
        assertFalse(filter.accTypeComboBox.isEnabled() || filter.tradeSideComboBox.isEnabled());
        String today = ClearingCalendar.format(ClearingCalendar.today);
        // Every row carries today's date and none is of market CMD.
        assertEquals(Collections.singleton(today), new HashSet(values(trades.myGTable, "ContractDate")));
        assertFalse(values(trades.myGTable, "MarketId").contains("CMD"));
        final boolean[] states = new boolean[3];
        // One day back: refresh stays off with only the account type chosen, turns on once the
        // side is chosen too, and goes off with the market box when the query starts, giving
        // false, true, false.
        edt(new Runnable() {
            public void run() {
                JSpinner day = (JSpinner) find((Container) frame, JSpinner.class, null);
                day.setValue(day.getPreviousValue());
                filter.accTypeComboBox.setSelectedIndex(1);
                states[0] = filter.refreshButton.isEnabled();
                filter.tradeSideComboBox.setSelectedIndex(0);
                states[1] = filter.refreshButton.isEnabled();
                filter.refreshButton.doClick();
                states[2] = filter.refreshButton.isEnabled() || filter.marketIdComboBox.isEnabled();
            }
        });
        assertTrue(Arrays.equals(new boolean[] { false, true, false }, states));
        waitFor(trades.myGTable, "ContractNumber", "099001");
        // The day before shows exactly one trade, 099001.
        assertEquals(1, trades.myGTable.getRowCount());
        assertTrue(filter.refreshButton.isEnabled() && filter.accTypeComboBox.isEnabled());
    }

    @Test
    public void popupItemsFollowTheContractDateTheSelectionAndThePermissionLevel() throws Exception {
        open("trader1");
        // Three days back with one trade selected: client code change, split, transfer and history
        // are on; give-up and open/close change are off.
        query(3, 1, 0, "098001");
        popup(trades.myGTable, new String[] { "098001" }, "098001");
        assertTrue(Arrays.equals(new boolean[] { true, true, false, true, false, true }, enabled(trades)));
        // Forty days back only client code change and history stay on.
        query(40, 1, 0, "090001");
        popup(trades.myGTable, new String[] { "090001" }, "090001");
        assertTrue(Arrays.equals(new boolean[] { true, false, false, false, false, true }, enabled(trades)));
        // Today with two trades selected: client code change, give-up and open/close change are
        // on; split, transfer and history are off.
        query(0, 0, 0, "100004");
        popup(trades.myGTable, new String[] { "100004", "100005" }, "100004");
        assertEquals(2, trades.myGTable.getSelectedRows().length);
        assertTrue(Arrays.equals(new boolean[] { true, false, true, false, true, false }, enabled(trades)));
        // Pressing just below the last row keeps the two-row selection.
        popup(trades.myGTable, trades.myGTable.getSelectedRows(), trades.myGTable.getRowCount());
        assertEquals(2, trades.myGTable.getSelectedRowCount());
        // Pressing on an unselected row, 100003, replaces the selection with that row alone, and
        // open/close change goes off.
        popup(trades.myGTable, new String[] { "100004", "100005" }, "100003");
        assertEquals(1, trades.myGTable.getSelectedRowCount());
        assertEquals("100003", values(trades.myGTable, "ContractNumber").get(trades.myGTable.getSelectedRow()));
        assertFalse(trades.multipleOpenCloseChangeMenuItem.isEnabled());

        // Restarts the client within the same test by closing it and building a new Main before
        // open.
        closeClient();
        main = new Main();
        open("clerk1");
        query(3, 1, 0, "098001");
        popup(trades.myGTable, new String[] { "098001" }, "098001");
        // As clerk1, three days back only trade history is on; one day back the items match
        // trader1's at three days.
        assertTrue(Arrays.equals(new boolean[] { false, false, false, false, false, true }, enabled(trades)));
        query(1, 1, 0, "099001");
        popup(trades.myGTable, new String[] { "099001" }, "099001");
        assertTrue(Arrays.equals(new boolean[] { true, true, false, true, false, true }, enabled(trades)));

        closeClient();
        main = new Main();
        // As viewer1 the client code item is null rather than disabled, and the shown popup holds
        // two components.
        open("viewer1");
        query(0, 0, 0, "200001");
        popup(trades.myGTable, new String[] { "200001" }, "200001");
        assertNull(trades.multipleClientCodeChangeMenuItem);
        assertEquals(2, trades.multipleSelectionPopupMenu.getComponentCount());
        assertTrue(trades.multipleSelectionPopupMenu.isVisible());
    }

    @Test
    public void splitTradeIntoNewTradesOnceTheQuantitiesAddUp() throws Exception {
        open("trader1");
        query(0, 0, 0, "100001");
        popup(trades.myGTable, new String[] { "100001" }, "100001");
        // Split opens a modal dialog, so the click is sent later and the dialog is found by title.
        clickLater(trades.separationMenuItem);
        final TradeEditDialog dialog = (TradeEditDialog) window("Split trade");
        // The sums that enable OK in this test, 4+3+3 and later 5+5, are both 10; 4+7 and 4+3
        // leave it off.
        edit(dialog.newTradesTable, 0, "Quantity", "4");
        edit(dialog.newTradesTable, 1, "Quantity", "7");
        assertFalse(dialog.okBtn.isEnabled());
        edit(dialog.newTradesTable, 1, "Quantity", "3");
        edt(new Runnable() {
            public void run() {
                // A left press in the table's parent, 5 pixels above its bottom, lies below the
                // rows and adds a third new-trade row.
                Component below = dialog.newTradesTable.getParent();
                below.dispatchEvent(new MouseEvent(below, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5,
                        below.getHeight() - 5, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(3, dialog.newTradesCount);
        assertFalse(dialog.okBtn.isEnabled());
        edit(dialog.newTradesTable, 2, "Quantity", "3");
        assertTrue(dialog.okBtn.isEnabled());
        final boolean[] again = new boolean[1];
        edt(new Runnable() {
            public void run() {
                // The ClientCode edit is not stopped before OK is clicked; the last assertion
                // still finds CL0009 on 100001-3.
                dialog.newTradesTable.editCellAt(2, dialog.newTradesTable.getColumnModel().getColumnIndex("ClientCode"));
                ((JTextField) dialog.newTradesTable.getEditorComponent()).setText("CL0009");
                dialog.okBtn.doClick();
                // Read in the same task as the click, so OK is disabled as soon as the request is
                // sent.
                again[0] = dialog.okBtn.isEnabled();
            }
        });
        assertFalse(again[0]);
        // The result box lists the new trades, 100001-3 with quantity 3.
        String shown = (String) answer("Split trade", "OK");
        assertTrue(shown, shown.startsWith("Trade 100001 split into 3 trades") && shown.contains("100001-3: 3"));
        assertFalse(dialog.okBtn.isEnabled());
        assertFalse(dialog.progView.isVisible());
        click((AbstractButton) find(dialog, AbstractButton.class, "Close"));
        assertFalse(dialog.isDisplayable());

        // The trades table still shows 100001, so a second split of it can start; the server
        // answers Unknown trade and OK comes back enabled.
        popup(trades.myGTable, new String[] { "100001" }, "100001");
        clickLater(trades.separationMenuItem);
        final TradeEditDialog stale = (TradeEditDialog) window("Split trade");
        edit(stale.newTradesTable, 0, "Quantity", "5");
        edit(stale.newTradesTable, 1, "Quantity", "5");
        click(stale.okBtn);
        assertEquals("Unknown trade: 100001", answer("Split trade", "OK"));
        waitUntil("OK again after the refusal", new Check() {
            public boolean ok() {
                return stale.okBtn.isEnabled();
            }
        });
        click((AbstractButton) find(stale, AbstractButton.class, "Close"));
        // A fresh query of today shows 100001-3 and no longer 100001.
        query(0, 0, 0, "100001-3");
        assertFalse(values(trades.myGTable, "ContractNumber").contains("100001"));
        assertEquals("CL0009", value(trades.myGTable, "100001-3", "ClientCode"));
    }

    @Test
    public void tradeHistoryOfOneTradeStartsWithTheTrade() throws Exception {
        open("trader1");
        query(0, 0, 0, "100002");
        popup(trades.myGTable, new String[] { "100002" }, "100002");
        click(trades.multipleTradeHistory);
        // The history appears in a message box whose content holds a JTable; its first Event
        // describes the trade itself.
        JTable history = (JTable) find((Container) answer("Trade history", "OK"), JTable.class, null);
        assertEquals("Trade S 5 @ 0.27", values(history, "Event").get(0));
    }

    @Test
    public void contractTransferSelectsTheTradesTransfers() throws Exception {
        open("trader1");
        query(0, 0, 0, "100002");
        final int[] shown = new int[2];
        // Visible height over row height gives 5 trade rows and 3 transfer rows, the split of
        // space between the two tables.
        edt(new Runnable() {
            public void run() {
                shown[0] = trades.myGTable.getVisibleRect().height / trades.myGTable.getRowHeight();
                shown[1] = records.myGTable.getVisibleRect().height / records.myGTable.getRowHeight();
            }
        });
        assertEquals(5, shown[0]);
        assertEquals(3, shown[1]);
        popup(trades.myGTable, new String[] { "100002" }, "100002");
        // The item at index 6 of the popup is clicked by position; it selects in the transfers
        // table exactly the row of 100002.
        click((AbstractButton) trades.multipleSelectionPopupMenu.getComponent(6));
        int[] selected = records.myGTable.getSelectedRows();
        assertEquals(1, selected.length);
        assertEquals("100002", values(records.myGTable, "ContractNumber").get(selected[0]));
    }

    @Test
    public void clientCodeChangeShowsInTheTradesAndTheDialogOpensWithTheNewSelectionOnly() throws Exception {
        open("trader1");
        query(0, 0, 0, "100003");
        popup(trades.myGTable, new String[] { "100003" }, "100003");
        clickLater(trades.multipleClientCodeChangeMenuItem);
        ClientCodeDialog dialog = (ClientCodeDialog) window("Client code change");
        TradeRowsPanel panel = (TradeRowsPanel) dialog.multipleSelectionDialogPanel;
        // ClientCode is typed as free text into a text field editor.
        edit(panel.myGTable, 0, "ClientCode", "CL0900");
        click(panel.okButton);
        // Both the row result and the trades table are polled, as neither need show the change
        // when the click returns.
        waitFor(panel.myGTable, "Result", "OK");
        waitFor(trades.myGTable, "ClientCode", "CL0900");
        assertEquals("CL0900", value(trades.myGTable, "100003", "ClientCode"));
        click(panel.closeButton);
        // A second opening with 100002 and 100004 selected.
        popup(trades.myGTable, new String[] { "100002", "100004" }, "100002");
        clickLater(trades.multipleClientCodeChangeMenuItem);
        window("Client code change");
        // The panel from the first opening is read again and shows only the new selection, with
        // empty results and OK on.
        assertEquals(Arrays.asList(new Object[] { "100002", "100004" }), values(panel.myGTable, "ContractNumber"));
        assertEquals(Arrays.asList(new Object[] { null, null }), values(panel.myGTable, "Result"));
        assertTrue(panel.okButton.isEnabled());
        click(panel.closeButton);
    }

    @Test
    public void giveUpSendsOneTransferPerRowAndEachRowShowsItsOutcome() throws Exception {
        open("trader1");
        query(0, 0, 0, "100005");
        popup(trades.myGTable, new String[] { "100004", "100005" }, "100004");
        clickLater(trades.multipleGiveUpMenuItem);
        MultipleTransferDialog dialog = (MultipleTransferDialog) window("Give-up");
        final TradeConfirmDialog panel = (TradeConfirmDialog) dialog.multipleSelectionDialogPanel;
        assertEquals(2, panel.myGTable.getRowCount());
        // OK stays off until a receiving choice is made in the combo box.
        assertFalse(panel.okButton.isEnabled());
        // Quantity 9 on 100005 comes back as Invalid quantity: 9, while 100004 goes through as
        // pending.
        edit(panel.myGTable, values(panel.myGTable, "ContractNumber").indexOf("100005"), "Quantity", "9");
        edt(new Runnable() {
            public void run() {
                panel.abiComboBox.setSelectedIndex(1);
            }
        });
        // Index 1 of the combo box holds 05034.
        assertEquals("05034", panel.abiComboBox.getSelectedItem().toString());
        assertTrue(panel.okButton.isEnabled());
        click(panel.okButton);
        waitFor(panel.myGTable, "Result", "Invalid quantity: 9");
        waitFor(panel.myGTable, "Result", "Give-up to 05034 pending");
        assertEquals("Give-up to 05034 pending", value(panel.myGTable, "100004", "Result"));
        // Only 100004 reaches the transfers table, in state H with receiving member 05034.
        waitFor(records.myGTable, "ContractNumber", "100004");
        assertEquals("H", value(records.myGTable, "100004", "TransferState"));
        assertEquals("05034", value(records.myGTable, "100004", "ReceivingMember"));
        assertFalse(values(records.myGTable, "ContractNumber").contains("100005"));
        click(panel.closeButton);
        // Close hides the dialog rather than leaving it visible.
        assertFalse(dialog.isVisible());
    }

    @Test
    public void openCloseChangeOfTodaysClientTrade() throws Exception {
        open("trader1");
        query(0, 0, 0, "100002");
        popup(trades.myGTable, new String[] { "100002" }, "100002");
        clickLater(trades.multipleOpenCloseChangeMenuItem);
        OpenCloseDialog dialog = (OpenCloseDialog) window("Open/close change");
        TradeRowsPanel panel = (TradeRowsPanel) dialog.multipleSelectionDialogPanel;
        // Combo index 1 in the OpenClose editor turns the trade to C, read back in the trades
        // table.
        edit(panel.myGTable, 0, "OpenClose", "1");
        click(panel.okButton);
        waitFor(panel.myGTable, "Result", "OK");
        waitFor(trades.myGTable, "OpenClose", "C");
        assertEquals("C", value(trades.myGTable, "100002", "OpenClose"));
        click(panel.closeButton);
    }

    @Test
    public void transfersInStateHAreConfirmedOrRejectedOnTheClearingDayOnly() throws Exception {
        open("trader1");
        // On 100003 in the transfers table neither confirm nor reject is on.
        popup(records.myGTable, new String[] { "100003" }, "100003");
        assertFalse(records.confirmMenuItem.isEnabled() || records.rejectMenuItem.isEnabled());
        // Pressing below the last row keeps the single selection.
        popup(records.myGTable, records.myGTable.getSelectedRows(), records.myGTable.getRowCount());
        assertEquals(1, records.myGTable.getSelectedRowCount());
        // 099001 offers reject; the reject dialog runs and the transfer goes to state R.
        popup(records.myGTable, new String[] { "099001" }, "099001");
        assertTrue(records.rejectMenuItem.isEnabled());
        clickLater(records.rejectMenuItem);
        MultipleSelectionDialog dialog = (MultipleSelectionDialog) window("Reject trade transfer");
        TradeRowsPanel panel = (TradeRowsPanel) dialog.multipleSelectionDialogPanel;
        click(panel.okButton);
        waitFor(panel.myGTable, "Result", "OK");
        waitFor(records.myGTable, "TransferState", "R");
        assertEquals("R", value(records.myGTable, "099001", "TransferState"));
        click(panel.closeButton);
        // Confirm on 100002 opens no dialog, so click waits for it and state A is polled.
        popup(records.myGTable, new String[] { "100002" }, "100002");
        click(records.confirmMenuItem);
        waitUntil("confirmed", new Check() {
            public boolean ok() throws Exception {
                return "A".equals(value(records.myGTable, "100002", "TransferState"));
            }
        });
        // One day back loads that day's transfers too; 098001 is in state H.
        query(1, 1, 0, "099001");
        waitFor(records.myGTable, "ContractNumber", "098001");
        assertEquals("H", value(records.myGTable, "098001", "TransferState"));
        // The popup is hidden first, so isVisible afterwards reflects only the press on 098001,
        // which shows no popup off the clearing day.
        edt(new Runnable() {
            public void run() {
                records.multipleSelectionPopupMenu.setVisible(false);
            }
        });
        popup(records.myGTable, new String[] { "098001" }, "098001");
        assertFalse(records.multipleSelectionPopupMenu.isVisible());
    }
}
