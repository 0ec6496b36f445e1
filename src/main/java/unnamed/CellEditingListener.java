/*
 * Forwards a finished cell edit to the trade edit dialog's onCellEdited; a cancelled edit is
 * ignored and leaves the dialog untouched.
 */
package unnamed;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class CellEditingListener implements CellEditorListener {
	final TradeEditDialog dialog;

	CellEditingListener(TradeEditDialog tradeEditDialog) {
		dialog = tradeEditDialog;
	}

	@Override
	public void editingStopped(ChangeEvent e) {
		dialog.onCellEdited();
	}

	@Override
	public void editingCanceled(ChangeEvent e) {
	}
}
