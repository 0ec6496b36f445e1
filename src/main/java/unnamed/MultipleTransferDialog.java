package unnamed;

import java.util.Date;
import java.util.List;

/**
 * Transfer or give-up of the selected trades to a receiving member.
 */
public class MultipleTransferDialog extends TradeRowsDialog {

    /**
     * @param flag not looked at
     */
    public MultipleTransferDialog(final ParentWindow owner, final String title, final boolean modal,
            final ApplicationFrame tool, final boolean flag, final Date day) {
        super(owner, title, modal);
        setPanel(new TradeConfirmDialog(tool, this, day));
    }

    public void setTransferRows(final List rows, final String marketId, final String accountType) {
        ((TradeConfirmDialog) multipleSelectionDialogPanel).setMarket(marketId, accountType);
        setRows(rows);
    }
}
