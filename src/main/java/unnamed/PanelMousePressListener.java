/*
 * Passes mouse presses to the trade edit dialog's onTableClicked, skipping presses that are the
 * platform's popup trigger.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMousePressListener extends MouseAdapter {
	final TradeEditDialog dialog;

	PanelMousePressListener(TradeEditDialog tradeEditDialog) {
		dialog = tradeEditDialog;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (!e.isPopupTrigger()) {
			dialog.onTableClicked();
		}
	}
}
