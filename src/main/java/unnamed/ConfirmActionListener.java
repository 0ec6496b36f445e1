/*
 * Closes the dialog through the owner of the trade confirm dialog when the action fires, doing no
 * other work.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {
	final TradeConfirmDialog panel;

	ConfirmActionListener(TradeConfirmDialog tradeConfirmDialog) {
		panel = tradeConfirmDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.owner.closeDialog();
	}
}
