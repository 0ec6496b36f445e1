/*
 * Recomputes whether the selection panel's refresh button is enabled, using a rule that depends on
 * the date; the panel registers it on the market combo box.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.util.DateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class DateChangeListener implements ActionListener {
	final TradeSelectionPanel panel;

	DateChangeListener(TradeSelectionPanel tradeSelectionPanel) {
		panel = tradeSelectionPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Date date = panel.toolPanel.getDate();
		// For today's date only a date and a market are needed, since account type and side are
		// not sent; any other day also needs both of those combos chosen.
		if (DateUtil.compareDays(date, ClearingCalendar.today) == 0) {
			if (date != null && panel.marketIdComboBox.getSelectedItem() != null) {
				panel.refreshButton.setEnabled(true);
			} else {
				panel.refreshButton.setEnabled(false);
			}
		} else {
			if (date != null && panel.marketIdComboBox.getSelectedItem() != null
					&& panel.accTypeComboBox.getSelectedItem() != null
					&& panel.tradeSideComboBox.getSelectedItem() != null) {
				panel.refreshButton.setEnabled(true);
			} else {
				panel.refreshButton.setEnabled(false);
			}
		}
	}
}
