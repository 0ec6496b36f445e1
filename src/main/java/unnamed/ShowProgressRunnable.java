/*
 * Creates a new progress dialog over the trade edit dialog, with title and text localized in the
 * session's language. It stores the dialog in progView, where HideProgressRunnable later closes
 * it, and shows it.
 */
package unnamed;

class ShowProgressRunnable implements Runnable {
	final TradeEditDialog dialog;

	ShowProgressRunnable(TradeEditDialog tradeEditDialog) {
		dialog = tradeEditDialog;
	}

	@Override
	public void run() {
		dialog.progView = new ProgressDialog(dialog,
				LocalizationUtil.getString(dialog.owner.getController().getSession().getLanguage(), "PROGRESS_VIEW_TITLE"),
				LocalizationUtil.getString(dialog.owner.getController().getSession().getLanguage(), "PROGRESS_VIEW_OPERATION"));
		dialog.progView.setVisible(true);
	}
}
