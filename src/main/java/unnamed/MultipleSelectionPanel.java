/*
 * Lists transfers, with a Result column for each outcome. On OK, one RejectTransfer request is
 * sent per row, carrying only that row's contract number and contract date.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

/**
 * The transfers to reject; OK sends the reject of each.
 */
public class MultipleSelectionPanel extends TradeRowsPanel {
    private static final String[] COLUMNS = { "MarketId", "ContractNumber", "ContractDate", "Side", "Quantity",
            "GivingMember", "ReceivingMember", "TransferState", "Result" };

    /**
     * The record fields copied into each reject request, in this order.
     */
    private static final String[] SENT = { "ContractNumber", "ContractDate" };

    public MultipleSelectionPanel(final ApplicationFrame aTool, final BaseDialog anOwner, final Date day) {
        super(aTool, anOwner, day);
    }

    protected String[] columns() {
        return COLUMNS;
    }

    protected void sendRow(final int row, final Map record) {
        send("RejectTransfer", SENT, row, record);
    }
}
