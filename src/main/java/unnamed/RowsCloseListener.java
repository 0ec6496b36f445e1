package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the panel's dialog through it, which empties its rows.
 */
class RowsCloseListener implements ActionListener {
    final TradeRowsPanel panel;

    RowsCloseListener(final TradeRowsPanel aPanel) {
        panel = aPanel;
    }

    public void actionPerformed(final ActionEvent e) {
        panel.owner.closeDialog();
    }
}
