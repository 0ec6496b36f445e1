/*
 * Shows one day's contract transfers in a table, with a popup to confirm or reject them. The
 * constructor registers the panel on the main controller and asks that controller for the day's
 * transfers. Only setRecords fills the table. setDate and reload send the request again, and
 * selectContract selects the rows of one trade. The popup's two items act through listeners that
 * receive this panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The contract transfers of a day, with the popup to confirm or reject those in state H.
 */
public class RecordsPanel extends JPanel {
    private static final String[] COLUMNS = { "MarketId", "ContractNumber", "ContractDate", "Side", "Quantity",
            "GivingMember", "ReceivingMember", "TransferState" };

    private final ParentWindow owner;

    private Date date;

    final GTableType myGTable;

    MultipleSelectionDialog mulRecCancDialog;

    final JPopupMenu multipleSelectionPopupMenu = new JPopupMenu();

    final JMenuItem confirmMenuItem;

    final JMenuItem rejectMenuItem;

    public RecordsPanel(final ParentWindow anOwner, final Date day) {
        super(new BorderLayout());
        owner = anOwner;
        date = day;
        MainController controller = owner.getApplicationFrame().getController();
        // The controller holds this panel in its recordsPanel field; a panel built later replaces
        // this one there.
        controller.recordsPanel = this;
        String language = owner.getApplicationFrame().getLanguage();
        myGTable = TradeTables.create(language, COLUMNS);
        // The mouse handler gets the panel itself, so it can reach the popup menu and its two
        // items.
        myGTable.addMouseListener(new TablePopupHandler(this));
        confirmMenuItem = new JMenuItem(LocalizationUtil.getString(language, "CONFIRM"));
        confirmMenuItem.addActionListener(new ConfirmTransferListener(this));
        rejectMenuItem = new JMenuItem(LocalizationUtil.getString(language, "REJECT"));
        rejectMenuItem.addActionListener(new MultipleRejectListener(this, controller));
        multipleSelectionPopupMenu.add(confirmMenuItem);
        multipleSelectionPopupMenu.add(rejectMenuItem);
        add(new JScrollPane(myGTable), BorderLayout.CENTER);
        // This only sends the request; the table stays empty until setRecords is called.
        reload();
    }

    public ParentWindow getOwner() {
        return owner;
    }

    public Date getDate() {
        return date;
    }

    /** Shows the transfers of another day. */
    public void setDate(final Date day) {
        date = day;
        // The date is stored before the request, so getDate already returns the new day while its
        // rows are still on the way.
        reload();
    }

    /** Asks for the transfers of the day again. */
    public void reload() {
        owner.getApplicationFrame().getController().requestTransfers(date);
    }

    /**
     * Replaces the table's rows with the given transfers through TradeTables.
     */
    void setRecords(final List transfers) {
        TradeTables.fill(myGTable, transfers);
    }

    /** Selects the transfers of the trade. */
    public void selectContract(final String marketId, final String contractNumber, final String side,
            final String contractDate) {
        // Cleared first, so afterwards only this trade's transfers are selected, or none if
        // nothing matches.
        myGTable.clearSelection();
        for (int i = 0; i < myGTable.getRowCount(); i++) {
            // The record comes through the sorter with view index i, the same index that the
            // selection and scrolling below use.
            Map transfer = myGTable.getSorter().getRecord(i);
            // All four fields must match. The arguments must not be null, since equals is called
            // on them. Several rows can match, and each one is added to the selection.
            if (marketId.equals(transfer.get("MarketId")) && contractNumber.equals(transfer.get("ContractNumber"))
                    && side.equals(transfer.get("Side")) && contractDate.equals(transfer.get("ContractDate"))) {
                // Each match is scrolled into view in turn, so with several matches the last one
                // usually ends up visible.
                myGTable.addRowSelectionInterval(i, i);
                myGTable.scrollRectToVisible(myGTable.getCellRect(i, 0, true));
            }
        }
    }
}
