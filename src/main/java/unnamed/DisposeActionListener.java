/*
 * Disposes the trade edit dialog when its action fires, closing it without sending anything.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener implements ActionListener {
	final TradeEditDialog dialog;

	DisposeActionListener(TradeEditDialog tradeEditDialog) {
		dialog = tradeEditDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
