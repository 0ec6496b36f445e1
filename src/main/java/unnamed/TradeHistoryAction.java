package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the history of the selected trade; the answer is shown when it comes.
 */
class TradeHistoryAction implements ActionListener {
    final private TradeToolWindow tradesPanel;

    TradeHistoryAction(final TradeToolWindow tradesPanel) {
        this.tradesPanel = tradesPanel;
    }

    public void actionPerformed(final ActionEvent e) {
        tradesPanel.getMainFrame().getController().requestTradeHistory(tradesPanel.getSelectedTrade());
    }
}
