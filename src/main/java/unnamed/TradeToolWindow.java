/*
 * Shows the trades of one day: a filter panel above a table, with a popup of actions on the
 * selected trades. The window registers itself as the controller's trade window, and setTrades and
 * updateTrade take in the answers. As a ToolContainer, it lets the filter panel empty the table
 * and lock the filters through startRefresh, and setTrades refills the table and unlocks them. The
 * date is shared with the filter panel, which is reset each time setDate changes it.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.clearing.tools.contracttransfers.ContractTransfersToolFrame;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The trades of a day: the filter bar, the table and its popup of trade actions. The actions that
 * change trades are there only for users of a type other than 1.
 */
public class TradeToolWindow extends JPanel implements ToolContainer {
    /**
     * These record keys appear as columns here and also in the split dialog's single-trade table.
     */
    static final String[] COLUMNS = { "MarketId", "ContractNumber", "ContractDate", "Time", "AbiCode", "AccountType",
            "Side", "ISINCode", "Quantity", "Price", "ClientCode", "ClientInfo", "OpenClose" };

    private final ParentWindow parentWindow;

    private Date date;

    final Date today = ClearingCalendar.today;

    final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    final TradeSelectionPanel filterPanel;

    final GTableType myGTable;

    final JPopupMenu multipleSelectionPopupMenu = new JPopupMenu();

    JMenuItem multipleClientCodeChangeMenuItem;

    JMenuItem separationMenuItem;

    JMenuItem multipleGiveUpMenuItem;

    JMenuItem multipleTransferMenuItem;

    JMenuItem multipleOpenCloseChangeMenuItem;

    final JMenuItem multipleTradeHistory;

    ClientCodeDialog mulClientCodeCtrsDialog;

    MultipleTransferDialog mulTransfCtrsDialog;

    OpenCloseDialog mulOpenCloseCtrsDialog;

    public TradeToolWindow(final ParentWindow parent, final Date day) {
        super(new BorderLayout());
        parentWindow = parent;
        date = day;
        // Registers this window in the controller's tradeWindow field; a later window replaces an
        // earlier one there.
        getMainFrame().getController().tradeWindow = this;
        filterPanel = new TradeSelectionPanel(this);
        myGTable = TradeTables.create(getLanguage(), COLUMNS);
        myGTable.addMouseListener(new MultipleSelectionPopupListener(this));
        // Users of type 1 get only the history item, plus the transfer item in a contract
        // transfers frame. Their change item fields stay null.
        if (getMainFrame().getUserType() != 1) {
            multipleClientCodeChangeMenuItem = item("CLIENTCODE_DIALOG_TITLE", new ClientCodeChangeAction(this));
            separationMenuItem = item("SEPARATION", new SeparationAction(this));
            multipleGiveUpMenuItem = item("MULTIPLE_GIVEUP_DIALOG_TITLE", new MultipleGiveUpAction(this));
            multipleTransferMenuItem = item("MULTIPLE_TRANSFER_TRADES_DIALOG_TITLE", new MultipleTransferTradesAction(this));
            multipleOpenCloseChangeMenuItem = item("OPENCLOSE_DIALOG_TITLE", new OpenCloseChangeAction(this));
        }
        multipleTradeHistory = item("TRADE_HISTORY", new TradeHistoryAction(this));
        // The contract transfer item is added only when the window sits in a contract transfers
        // frame, and it is not kept in a field.
        if (parent instanceof ContractTransfersToolFrame) {
            item("CONTRACT_TRANSFER", new ContractTransferAction(this));
        }
        add(filterPanel, BorderLayout.NORTH);
        add(new JScrollPane(myGTable), BorderLayout.CENTER);
        // setDate performs the first clear and filter reset, now that the filter panel exists.
        setDate(day);
    }

    private JMenuItem item(final String key, final ActionListener action) {
        // Each item is titled by its localized message and appended to the popup in the order it
        // is created.
        JMenuItem item = new JMenuItem(LocalizationUtil.getString(getLanguage(), key));
        item.addActionListener(action);
        multipleSelectionPopupMenu.add(item);
        return item;
    }

    /** Shows the trades of another day: the filters are reset for it. */
    public void setDate(final Date day) {
        date = day;
        clearResults();
        // The filters are reset after the table is emptied, then enabled as the new date allows.
        filterPanel.reset();
        filterPanel.updateEnabledState(true);
    }

    public Date getDate() {
        return date;
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }

    public ParentWindow getToolWindow() {
        return getParentWindow();
    }

    public ApplicationFrame getMainFrame() {
        // The application frame is read from the parent window on each call, so the language and
        // user type follow it.
        return parentWindow.getApplicationFrame();
    }

    public String getLanguage() {
        return getMainFrame().getLanguage();
    }

    public String getBundle() {
        return getLanguage();
    }

    public void clearResults() {
        TradeTables.fill(myGTable, null);
    }

    public void startRefresh() {
        // The table is emptied before the filters lock, so no old trades show while the request
        // runs.
        clearResults();
        setFiltersEnabled(false);
    }

    /** The trades are requested by the filter panel itself. */
    public void applyFilter(final Map filter) {
    }

    /** Off: every filter control and Refresh while the trades are asked for; on: as the date implies. */
    public void setFiltersEnabled(final boolean enabled) {
        filterPanel.setControlsEnabled(enabled);
        filterPanel.updateEnabledState(enabled);
    }

    /** The answer to the trades request (null if refused): shown, and the filters enabled again. */
    void setTrades(final List trades) {
        // A null list leaves the table empty, since fill adds nothing for null.
        TradeTables.fill(myGTable, trades);
        setFiltersEnabled(true);
    }

    /** Shows the changed fields of a trade that is in the table. */
    void updateTrade(final Map trade) {
        RecordTableModel model = (RecordTableModel) myGTable.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            Map rec = model.getRecord(i);
            // A trade is matched by contract number and contract date together. Every matching row
            // is given each entry of the map.
            if (rec.get("ContractNumber").equals(trade.get("ContractNumber"))
                    && rec.get("ContractDate").equals(trade.get("ContractDate"))) {
                for (Iterator f = trade.entrySet().iterator(); f.hasNext();) {
                    Map.Entry field = (Map.Entry) f.next();
                    try {
                        // A field that fails is logged, and the remaining fields are still
                        // applied.
                        model.setValue(field.getValue(), model.getKeyAt(i), (String) field.getKey());
                    } catch (TableDataException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** The record of the lead selected trade. */
    Map getSelectedTrade() {
        // The selected row is a view index; the sorter maps it to the model row, so the right
        // record comes back while the table is sorted.
        return ((RecordTableModel) myGTable.getModel()).getRecord(myGTable.getSorter().getModelIndex(myGTable.getSelectedRow()));
    }
}
