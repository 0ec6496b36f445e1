/*
 * Carries a result message and an item list captured at construction, and hands both to the trade
 * edit dialog's showResult when run.
 */
package unnamed;

import java.util.List;

class ShowResultRunnable implements Runnable {
	final String message;
	final List items;
	final TradeEditDialog dialog;

	ShowResultRunnable(TradeEditDialog tradeEditDialog, String message, List items) {
		dialog = tradeEditDialog;
		this.message = message;
		this.items = items;
	}

	@Override
	public void run() {
		dialog.showResult(message, items);
	}
}
