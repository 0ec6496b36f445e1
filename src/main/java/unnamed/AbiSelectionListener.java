package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables OK of the transfer panel once a receiving member is chosen.
 */
class AbiSelectionListener implements ActionListener {
    final TradeConfirmDialog panel;

    AbiSelectionListener(final TradeConfirmDialog aPanel) {
        panel = aPanel;
    }

    public void actionPerformed(final ActionEvent e) {
        panel.okButton.setEnabled(panel.canSubmit());
    }
}
