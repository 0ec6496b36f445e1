package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends one request per row of the panel, then disables OK.
 */
class RowsSubmitListener implements ActionListener {
    final TradeRowsPanel panel;

    RowsSubmitListener(final TradeRowsPanel aPanel) {
        panel = aPanel;
    }

    public void actionPerformed(final ActionEvent e) {
        panel.showProgress();
        for (int i = 0; i < panel.selectedRows.size(); i++) {
            panel.sendRow(i, panel.gTableModel.getRecord(i));
        }
        panel.okButton.setEnabled(false);
    }
}
