/*
 * Hides and disposes the progress dialog that ShowProgressRunnable stored in the trade edit
 * dialog's progView field.
 */
package unnamed;

class HideProgressRunnable implements Runnable {
	final TradeEditDialog dialog;

	HideProgressRunnable(TradeEditDialog tradeEditDialog) {
		dialog = tradeEditDialog;
	}

	@Override
	public void run() {
		dialog.progView.setVisible(false);
		dialog.progView.dispose();
	}
}
