/*
 * Submits a trade transfer for each selected row of the confirm dialog, using the chosen ABI and
 * the dialog's account type and date. It shows progress, makes one sendTradeTransfer call per row
 * and passes the row index with it, then disables the OK button.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TradeSubmitListener implements ActionListener {
	final TradeConfirmDialog panel;
	final RecordTableModel[] tableModels;

	TradeSubmitListener(TradeConfirmDialog tradeConfirmDialog, RecordTableModel[] tableModels) {
		panel = tradeConfirmDialog;
		this.tableModels = tableModels;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AbiInfo abi = null;
		AbiComboItem abiCmbItem = ((AbiComboItem) panel.abiComboBox.getSelectedItem());
		if (abiCmbItem != null) {
			abi = abiCmbItem.getAbi();
		}
		panel.showProgress();
		// Row i of tableModels[0] is read for each i below selectedRows.size(), so that model must
		// hold the selected rows at positions 0 onward; other models in the array are not read.
		for (int i = 0; i < panel.selectedRows.size(); i++) {
			String clientInfo, limitFlag;
			if (tableModels[0].getValue(tableModels[0].getRecord(i), "Additional info") == null)
				clientInfo = "";
			else
				clientInfo = tableModels[0].getValue(tableModels[0].getRecord(i), "Additional info").toString();
			// A Gross position rectification of "1" sends limit flag N and any other value sends
			// Y; a null additional info becomes an empty string.
			if (tableModels[0].getValue(tableModels[0].getRecord(i), "Gross position rectification").equals("1")) {
				limitFlag = "N";
			} else {
				limitFlag = "Y";
			}
			// Quantity is parsed from its text with Long.valueOf, so a non-numeric value throws
			// NumberFormatException and the loop stops at that row.
			panel.tool
					.sendTradeTransfer(tableModels[0].getValue(tableModels[0].getRecord(i), "ContractNumber").toString(), (String) tableModels[0]
							.getValue(tableModels[0].getRecord(i), "ContractDate"), panel.accType, tableModels[0].getValue(
							tableModels[0].getRecord(i), "Side").toString(), Long.valueOf((tableModels[0].getValue(
							tableModels[0].getRecord(i), "Quantity").toString())), abi.getId(), limitFlag, clientInfo,
							tableModels[0].getValue(tableModels[0].getRecord(i), "ClientCode").toString(), tableModels[0].getValue(
									tableModels[0].getRecord(i), "ClientInfo").toString(),
							i, true, ClearingCalendar.format(panel.getDate()));
		}
		panel.okButton.setEnabled(false);
	}
}
