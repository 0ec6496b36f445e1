/*
 * Shows the multiple-selection popup menu when a popup trigger occurs in the records table, but
 * only when the panel's date is today. The trigger is checked on press, release and click because
 * platforms differ over which mouse event carries it. If the clicked row is outside the current
 * selection, the selection is replaced by that single row. Confirm and reject are enabled when at
 * least one target row has TransferState "H".
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

class TablePopupHandler extends MouseAdapter {
	final RecordsPanel panel;
	TablePopupHandler(RecordsPanel panel) {
		this.panel = panel;
	}
	public void mouseReleased  (final MouseEvent event) {
		if (event.isPopupTrigger()) {
			showPopup(event);
		}
	}
	public void mouseClicked (final MouseEvent event) {
		if (event.isPopupTrigger()) {
			showPopup(event);
		}
	}
	public void mousePressed (final MouseEvent event) {
		if (event.isPopupTrigger()) {
			showPopup(event);
		}
	}
	/**
	 * Show popup
	 * @param event
	 */
	private void showPopup(MouseEvent event) {
		// For any date other than today, no popup is shown.
		if (!ClearingCalendar.today.equals(panel.getDate())) {
			return;
		}
		int[] rows = panel.myGTable.getSelectedRows();
		// An existing selection is required, so right-clicking a row while nothing is selected
		// does nothing.
		if (rows == null || rows.length == 0) {
			return;

		}

		boolean rowAtPointSelected = false;
		int rowAtPoint = panel.myGTable.rowAtPoint(event.getPoint());
		// A click below the rows points at no transfer: no popup, and the selection stays.
		if (rowAtPoint == -1) {
			return;
		}
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == rowAtPoint) {
				rowAtPointSelected = true;
				break;
			}
		}
		// Example: with rows {2,5} selected, a click on row 7 makes the selection {7}, while a
		// click on row 5 keeps {2,5}.
		if (!rowAtPointSelected) {
			rows = new int[] { rowAtPoint };
			panel.myGTable.clearSelection();
		}
		for (int i = 0; i < rows.length; i++) {
			panel.myGTable.addRowSelectionInterval(rows[i], rows[i]);
		}
		RecordTableModel tModel = (RecordTableModel) panel.myGTable.getModel();
		// Both items start disabled and are enabled together as soon as one row is in state "H",
		// so a mixed selection enables them.
		panel.confirmMenuItem.setEnabled(false);
		panel.rejectMenuItem.setEnabled(false);
		for (int i = 0; i < rows.length; i++) {
			Map tr = tModel.getRowData(panel.myGTable.getTableSorter().convertRowIndexToModel(rows[i]));
			String state = (String) tr.get("TransferState");
			if (state.equals("H")) {
				panel.confirmMenuItem.setEnabled(true);
				panel.rejectMenuItem.setEnabled(true);
				break;
			}
		}
		// The menu opens at the click position, in the coordinates of the component that received
		// the event.
		panel.multipleSelectionPopupMenu.show(event.getComponent(), event.getX(), event.getY());
	}
}
