/*
 * Prepares a multiple transfer for the selected trades. It flags each selected record for gross
 * position rectification and opens the multiple-transfer dialog that the give-up action also uses.
 * Because the dialog field is shared, a dialog first created by the give-up action keeps the
 * give-up title here.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MultipleTransferTradesAction implements ActionListener {
	final private TradeToolWindow tradesPanel;

	MultipleTransferTradesAction(TradeToolWindow tradesPanel) {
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
		// Starts as an empty map, so with no rows selected accountType below is null and marketId
		// stays null.
		Map rec= new HashMap();
		String marketId= null;
		for (int i= 0; i < selectedRows.length; i++) {
			rec= model.getRecord(tradesPanel.myGTable.getSorter().getModelIndex(selectedRows[i]));
			rec.put("Gross position rectification", "1");
			// The market and account type passed to the dialog come from the last selected record
			// only.
			marketId= (String) rec.get("MarketId");
			rec.put("MarketId", marketId);
			rows.add(rec);
		}
		String accountType= (String) rec.get("AccountType");
		if (tradesPanel.mulTransfCtrsDialog == null) {
			// The title key is read only when this action creates the dialog.
			tradesPanel.mulTransfCtrsDialog=
				new MultipleTransferDialog(
					tradesPanel.getParentWindow(),
					LocalizationUtil.getString(
						tradesPanel.getBundle(),
						"MULTIPLE_TRANSFER_TRADES_DIALOG_TITLE"),
					true,
					tradesPanel.getParentWindow().getApplicationFrame(),
					false,tradesPanel.getDate());
		}
		// setTransferRows replaces any rows left from an earlier give-up or transfer.
		tradesPanel.mulTransfCtrsDialog.setTransferRows(rows, marketId, accountType);
		tradesPanel.mulTransfCtrsDialog.setLocationRelativeTo(tradesPanel.getParentWindow().getFrame());
		tradesPanel.mulTransfCtrsDialog.setVisible(true);

	}
}
