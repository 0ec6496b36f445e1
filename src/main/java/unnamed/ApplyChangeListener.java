/*
 * Handles the apply action of the trade edit dialog by turning the selected trade and the rows of
 * the new-trades table into one split request. It shows progress and disables the OK button first.
 * It then reads contract number, date and side from the current trade model and passes them with
 * the client rows to the controller's requestTradeSplit.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

class ApplyChangeListener implements ActionListener {
	final TradeEditDialog dialog;
	final JComboBox limitFlagBox;

	ApplyChangeListener(TradeEditDialog tradeEditDialog, JComboBox limitFlagBox) {
		dialog = tradeEditDialog;
		this.limitFlagBox = limitFlagBox;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.showProgress();
		dialog.okBtn.setEnabled(false);
		dialog.stopEditing();
		// init request params
		int selectedRow = dialog.currentTradeModel.indexOf(dialog.selectedTrade);
		Map selectedTradeData = dialog.currentTradeModel.getRecordData(selectedRow);
		String contractNumber = (String) selectedTradeData.get("ContractNumber");
		String contractDate = (String) selectedTradeData.get("ContractDate");
		String side = (String) selectedTradeData.get("Side");
		String limitFlag = null;
		// limitFlag is "Y" only when "Y" is selected in the combo box
		if ("Y".equals(limitFlagBox.getSelectedItem())) {
			limitFlag = "Y";
		} else {
			limitFlag = "N";
		}
		// Flat list holding three strings per new trade, in the order quantity, client code,
		// client info; two rows give six entries. A missing code or info becomes an empty string,
		// while quantity goes in as stored.
		List clientList = new ArrayList();
		for (int i = 0; i < dialog.newTradesCount; i++) {
			String quantity = (String) dialog.newTradesModel.getValue(dialog.newTradesModel.getRecord(i), "Quantity");
			String clientCode = (String) dialog.newTradesModel.getValue(dialog.newTradesModel.getRecord(i), "ClientCode");
			String clientInfo = (String) dialog.newTradesModel.getValue(dialog.newTradesModel.getRecord(i), "ClientInfo");
			clientList.add(quantity);
			clientList.add(clientCode == null ? "" : clientCode);
			clientList.add(clientInfo == null ? "" : clientInfo);
		}
		dialog.owner.getController().requestTradeSplit(dialog, contractNumber, limitFlag, contractDate, side, clientList);
	}
}
