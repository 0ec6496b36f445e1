/*
 * Each time it fires, builds a new TradeEditDialog for the trade window's selected trade and shows
 * it centred on that window's frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the split dialog of the selected trade.
 */
class SeparationAction implements ActionListener {
    final private TradeToolWindow tradesPanel;

    SeparationAction(final TradeToolWindow tradesPanel) {
        this.tradesPanel = tradesPanel;
    }

    public void actionPerformed(final ActionEvent e) {
        // A new dialog on every click; no instance is kept between uses.
        TradeEditDialog dialog = new TradeEditDialog(tradesPanel.getParentWindow(), tradesPanel.getMainFrame(),
                tradesPanel.getSelectedTrade());
        dialog.setLocationRelativeTo(tradesPanel.getParentWindow().getFrame());
        dialog.setVisible(true);
    }
}
