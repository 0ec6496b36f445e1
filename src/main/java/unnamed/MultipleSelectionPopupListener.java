/*
 * Builds the right-click menu for the trades table. It fixes the selection the menu acts on, then
 * enables each item from the first selected trade's contract date, its account type, the user's
 * permission level and the number of selected rows. The items enabled here are the ones that fire
 * the actions declared alongside this listener.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.util.DateUtil;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import java.util.Map;

class MultipleSelectionPopupListener extends MouseAdapter {
	final private TradeToolWindow tradesPanel;

	MultipleSelectionPopupListener(TradeToolWindow tradesPanel) {
		this.tradesPanel= tradesPanel;
	}

	/**
	 * The popup trigger is checked on release, click and press because Swing platforms report it
	 * on different mouse events.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupMenu(e);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupMenu(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupMenu(e);
		}
	}

	private void showPopupMenu(MouseEvent e) {
		int selectedRows[];
		selectedRows= tradesPanel.myGTable.getSelectedRows();
		if (selectedRows == null || selectedRows.length == 0)
			return;
		String todayS= tradesPanel.dateFormat.format(tradesPanel.today);
		int pointedRow= tradesPanel.myGTable.rowAtPoint(e.getPoint());
		// A click below the rows points at no trade: no popup, and the selection stays.
		if (pointedRow == -1)
			return;

		// Right-clicking a row that is outside the selection replaces the selection with that row
		// alone. Right-clicking inside the selection keeps all the selected rows.
		boolean selectedRowIsSelected= false;
		for (int i= 0; i < selectedRows.length; i++) {
			if (selectedRows[i] == pointedRow) {
				selectedRowIsSelected= true;
				break;
			}
		}
		if (!selectedRowIsSelected) {
			selectedRows= new int[] { pointedRow };
			tradesPanel.myGTable.clearSelection();
		}
		// reset selected
		for (int i= 0; i < selectedRows.length; i++) {
			tradesPanel.myGTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
		}

		RecordTableModel model= (RecordTableModel) tradesPanel.myGTable.getModel();
		// Only the first selected row decides the dates and the account type, even when several
		// rows are selected.
		Map rec= model.getRecord(tradesPanel.myGTable.getSorter().getModelIndex(selectedRows[0]));
		String contractDateS= (String) rec.get("ContractDate");
		String accountType= (String) rec.get("AccountType");
		// The date-based items are updated only when the client-code item exists. Otherwise they
		// keep their previous state.
		if (tradesPanel.multipleClientCodeChangeMenuItem != null) {
			// ContractDate is read as yyyyMMdd: characters 0-4 are the year, 4-6 the month and 6-8
			// the day. One is subtracted from the month because GregorianCalendar counts months
			// from 0.
			GregorianCalendar contractDate=
				new GregorianCalendar(
					Integer.parseInt(contractDateS.substring(0, 4)),
					Integer.parseInt(contractDateS.substring(4, 6))
						- 1,
					Integer.parseInt(contractDateS.substring(6, 8)));
			int diff= DateUtil.daysBetween(contractDate.getTime(), tradesPanel.today);

			// A user with permission level 2 may always change client codes. Other users may do so
			// only when diff is between 0 and 2 inclusive.
			if ((tradesPanel.getParentWindow().getApplicationFrame().getPermissionLevel()
				== 2)
				|| (diff >= 0 && diff <= 2)) {
				tradesPanel.multipleClientCodeChangeMenuItem.setEnabled(true);
			} else {
				tradesPanel.multipleClientCodeChangeMenuItem.setEnabled(false);
			}

			// Separation, give-up and transfer start disabled, and only the date checks below can
			// enable them.
			tradesPanel.separationMenuItem.setEnabled(false);
			tradesPanel.multipleGiveUpMenuItem.setEnabled(false);
			tradesPanel.multipleTransferMenuItem.setEnabled(false);
			if (DataStorage.getInstance().isExtendedPeriodEnabled()) {
				// With the extended period enabled, the window is 30 days for both separation and
				// give-up/transfer. Without it, separation needs diff of at most 1 and
				// give-up/transfer diff of at most 2. Separation also always needs exactly one
				// selected row.
				if (diff <= 30) {
					if (selectedRows.length == 1)
						tradesPanel.separationMenuItem.setEnabled(true);
					updateGiveUpMenuItems(todayS, contractDateS);
				}
			} else {
				if (diff <= 1 && selectedRows.length == 1)
					tradesPanel.separationMenuItem.setEnabled(true);
				if (diff <= 2)
					updateGiveUpMenuItems(todayS, contractDateS);
			}
			// update the 'open/close' menu item
			if (contractDateS.equals(todayS)) {
				if (accountType.equals("C")) {
					tradesPanel.multipleOpenCloseChangeMenuItem.setEnabled(true);
				} else {
					tradesPanel.multipleOpenCloseChangeMenuItem.setEnabled(false);
				}
			} else {
				tradesPanel.multipleOpenCloseChangeMenuItem.setEnabled(false);
			}
		}
		// Trade history is set for every popup, whether or not the client-code item exists.
		tradesPanel.multipleTradeHistory.setEnabled(selectedRows.length == 1);
		tradesPanel.multipleSelectionPopupMenu.show((Component) (e
			.getSource()), e.getX(), e.getY());
	} // showPopupMenu

	/**
	 * Makes give-up and transfer mutually exclusive. A same-day contract allows give-up only, and
	 * an older one allows transfer only.
	 */
	private void updateGiveUpMenuItems(String todayS, String contractDateS) {
		if (contractDateS.equals(todayS)) {
			tradesPanel.multipleGiveUpMenuItem.setEnabled(true);
			tradesPanel.multipleTransferMenuItem.setEnabled(false);
		} else {
			tradesPanel.multipleGiveUpMenuItem.setEnabled(false);
			tradesPanel.multipleTransferMenuItem.setEnabled(true);
		}
	} // updateGiveUpMenuItems
}
