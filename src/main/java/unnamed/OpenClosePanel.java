/*
 * Shows trade rows with two combo columns, open/close and position rectification, that the user
 * can change. On OK, it sends one OpenCloseChange request per row, with the chosen codes turned
 * into single letters.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

/**
 * The trades with open or close ("0" Open, "1" Close) and the position rectification ("0" yes,
 * "1" no) to choose; OK sends each row's change.
 */
class OpenClosePanel extends TradeRowsPanel {
    private static final String[] COLUMNS = { "MarketId", "ContractNumber", "ContractDate", "Side", "Quantity",
            "ClientCode", "OpenClose", "RectifyPosition", "Result" };

    private static final String[] SENT = { "ContractNumber", "ContractDate", "Side", "OpenClose", "RectifyPosition" };

    OpenClosePanel(final ApplicationFrame aTool, final BaseDialog anOwner, final Date day) {
        super(aTool, anOwner, day);
    }

    protected String[] columns() {
        return COLUMNS;
    }

    protected void buildColumns() {
        super.buildColumns();
        comboColumn("OpenClose", new String[] { "OPEN", "CLOSE" });
        comboColumn("RectifyPosition", new String[] { "YES", "NO" });
    }

    protected String[] editableColumns() {
        return new String[] { "OpenClose", "RectifyPosition" };
    }

    protected void sendRow(final int row, final Map record) {
        // The values line up by position with SENT. OpenClose "0" becomes "O" and anything else
        // "C"; RectifyPosition "1" becomes "N" and anything else, null included, becomes "Y".
        String[] values = { (String) record.get("ContractNumber"), (String) record.get("ContractDate"),
                (String) record.get("Side"), "0".equals(record.get("OpenClose")) ? "O" : "C",
                "1".equals(record.get("RectifyPosition")) ? "N" : "Y" };
        send("OpenCloseChange", SENT, values, row);
    }
}
