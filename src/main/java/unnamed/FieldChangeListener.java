/*
 * Enables the selection panel's refresh button only when date, market, account type and trade side
 * are all set, and disables it otherwise. Attached to the account type and side combos, it applies
 * this rule even for today's date.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldChangeListener implements ActionListener {
	final TradeSelectionPanel panel;

	FieldChangeListener(TradeSelectionPanel tradeSelectionPanel) {
		panel = tradeSelectionPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.toolPanel.getDate() != null && panel.marketIdComboBox.getSelectedItem() != null
				&& panel.accTypeComboBox.getSelectedItem() != null
				&& panel.tradeSideComboBox.getSelectedItem() != null) {
			panel.refreshButton.setEnabled(true);
		} else {
			panel.refreshButton.setEnabled(false);
		}
	}
}
