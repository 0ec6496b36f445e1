/*
 * Opens a client-code dialog for the selected trades. It collects the record map of each selected
 * row, in selection order, and passes the list to a dialog stored on the TradeToolWindow. The
 * dialog is built on first use and then reused, so its title and date come from that first call
 * only.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ClientCodeChangeAction implements ActionListener {
	final private TradeToolWindow tradesPanel;

	ClientCodeChangeAction(TradeToolWindow tradesPanel) {
		this.tradesPanel= tradesPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int selectedRows[]= tradesPanel.myGTable.getSelectedRows();
		List dynamicRows= new ArrayList();
		for (int i= 0; i < selectedRows.length; i++) {
			dynamicRows.add(i, new Integer(tradesPanel.myGTable.getSorter().getModelIndex(selectedRows[i])));
			tradesPanel.myGTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
		}

		it.brilevik.gatemarket.gui.ui.table.RecordTableModel model= (RecordTableModel) tradesPanel.myGTable.getModel();
		List rows= new ArrayList();
		for (int i= 0; i < selectedRows.length; i++) {
			// The sorter maps each selected view row to its model index, so the record fetched is
			// the one the user sees even when the table is sorted.
			Map rec= model.getRecord(tradesPanel.myGTable.getSorter().getModelIndex(selectedRows[i]));
			rows.add(rec);
		}
		if (tradesPanel.mulClientCodeCtrsDialog == null) {
			tradesPanel.mulClientCodeCtrsDialog=
				new ClientCodeDialog(
					tradesPanel.getParentWindow(),
					LocalizationUtil.getString(
						tradesPanel.getBundle(),
						"CLIENTCODE_DIALOG_TITLE"),
					true,
					tradesPanel.getParentWindow().getApplicationFrame(),tradesPanel.getDate());
		}
		// On a reused dialog, the rows are replaced and the dialog is re-centred every time it
		// opens.
		tradesPanel.mulClientCodeCtrsDialog.setRows(rows);
		tradesPanel.mulClientCodeCtrsDialog.setLocationRelativeTo(tradesPanel.getParentWindow().getFrame());
		tradesPanel.mulClientCodeCtrsDialog.setVisible(true);
	} 
}
