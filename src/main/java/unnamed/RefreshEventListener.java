/*
 * Runs the selection panel's refresh when the refresh action fires; the panel supplies it from
 * createRefreshListener, and events with any other id are ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshEventListener implements ActionListener {
	final TradeSelectionPanel panel;

	RefreshEventListener(TradeSelectionPanel tradeSelectionPanel) {
		panel = tradeSelectionPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getID() == ActionEvent.ACTION_PERFORMED) {
			panel.refresh();
		}
	}
}
