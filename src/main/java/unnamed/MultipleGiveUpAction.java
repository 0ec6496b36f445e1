/*
 * Prepares a multiple give-up for the selected trades. It flags each selected record for gross
 * position rectification and opens the shared multiple-transfer dialog with those rows. The same
 * dialog field is used by the transfer-trades action, so the dialog's title comes from whichever
 * action created it first.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MultipleGiveUpAction implements ActionListener {
	final private TradeToolWindow tradesPanel;

	MultipleGiveUpAction(TradeToolWindow tradesPanel) {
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
			// Both marketId and accountType end up taken from the last selected record. With rows
			// from mixed markets, only the last one's market reaches the dialog.
			marketId= (String) rec.get("MarketId");
			rec.put("MarketId", marketId); 
			rows.add(rec);
		}
		String accountType= (String) rec.get("AccountType");
		if (tradesPanel.mulTransfCtrsDialog == null) {
			tradesPanel.mulTransfCtrsDialog=
				new MultipleTransferDialog(
					tradesPanel.getParentWindow(),
					LocalizationUtil.getString(
						tradesPanel.getBundle(),
						"MULTIPLE_GIVEUP_DIALOG_TITLE"),
					true,
					tradesPanel.getParentWindow().getApplicationFrame(),
					false,tradesPanel.getDate());
		}
		tradesPanel.mulTransfCtrsDialog.setTransferRows(rows, marketId, accountType);
		tradesPanel.mulTransfCtrsDialog.setLocationRelativeTo(tradesPanel.getParentWindow().getFrame());
		tradesPanel.mulTransfCtrsDialog.setVisible(true);

	}
}
