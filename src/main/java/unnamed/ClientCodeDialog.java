/*
 * Builds the trade-rows dialog and installs a ClientCodePanel for the given tool and day as its
 * panel.
 */
package unnamed;

import java.util.Date;

/**
 * Client code change of the selected trades.
 */
public class ClientCodeDialog extends TradeRowsDialog {

    public ClientCodeDialog(final ParentWindow owner, final String title, final boolean modal,
            final ApplicationFrame tool, final Date day) {
        super(owner, title, modal);
        // The panel receives this dialog as its owner.
        setPanel(new ClientCodePanel(tool, this, day));
    }
}
