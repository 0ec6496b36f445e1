/*
 * A dialog whose content is an OpenClosePanel for the given day, installed with setPanel once the
 * base dialog is built.
 */
package unnamed;

import java.util.Date;

/**
 * Open/close change of today's client trades.
 */
public class OpenCloseDialog extends TradeRowsDialog {

    public OpenCloseDialog(final ParentWindow owner, final String title, final boolean modal,
            final ApplicationFrame tool, final Date day) {
        super(owner, title, modal);
        setPanel(new OpenClosePanel(tool, this, day));
    }
}
