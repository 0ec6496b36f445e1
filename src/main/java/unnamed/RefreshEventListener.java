package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs refresh only for action-performed events; any other event id is ignored.
 */
class RefreshEventListener implements ActionListener {
	final TradeSelectionPanel panel;

	RefreshEventListener(TradeSelectionPanel tradeSelectionPanel) {
		panel = tradeSelectionPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// 1001 is ActionEvent.ACTION_PERFORMED
		if (e.getID() == 1001) {
			panel.refresh();
		}
	}
}
