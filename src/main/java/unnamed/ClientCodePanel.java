/*
 * Fills the trade-rows panel's hooks for client code changes: the table shows COLUMNS, only
 * ClientCode and ClientInfo are editable, and each row goes out as a ClientCodeChange request.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

/**
 * The trades with their client code and info to edit; OK sends each row's change.
 */
class ClientCodePanel extends TradeRowsPanel {
    private static final String[] COLUMNS = { "MarketId", "ContractNumber", "ContractDate", "Side", "Quantity",
            "ClientCode", "ClientInfo", "Result" };

    /**
     * Fields sent for each row; MarketId, Quantity and Result are shown but never sent.
     */
    private static final String[] SENT = { "ContractNumber", "ContractDate", "Side", "ClientCode", "ClientInfo" };

    ClientCodePanel(final ApplicationFrame aTool, final BaseDialog anOwner, final Date day) {
        super(aTool, anOwner, day);
    }

    protected String[] columns() {
        return COLUMNS;
    }

    protected String[] editableColumns() {
        return new String[] { "ClientCode", "ClientInfo" };
    }

    protected void sendRow(final int row, final Map record) {
        send("ClientCodeChange", SENT, row, record);
    }
}
