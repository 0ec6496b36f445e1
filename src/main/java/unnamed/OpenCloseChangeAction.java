/*
 * Prepares an open/close change for the selected trades. Each record is marked for position
 * rectification with OpenClose set to "0", and the list is shown in an open/close dialog stored on
 * the TradeToolWindow. That dialog is created once and then reused.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OpenCloseChangeAction implements ActionListener {
	final private TradeToolWindow tradesPanel;

	OpenCloseChangeAction(TradeToolWindow tradesPanel) {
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
			// The sorter converts each selected view row to its model index before the record is
			// fetched.
			Map rec= model.getRecord(tradesPanel.myGTable.getSorter().getModelIndex(selectedRows[i]));
			rec.put("RectifyPosition", "1");
			// Every record starts from OpenClose "0", whatever value it held before.
			rec.put("OpenClose", "0");
			rows.add(rec);
		}
		if (tradesPanel.mulOpenCloseCtrsDialog == null) {
			tradesPanel.mulOpenCloseCtrsDialog=
				new OpenCloseDialog(
					tradesPanel.getParentWindow(),
					LocalizationUtil.getString(
						tradesPanel.getBundle(),
						"OPENCLOSE_DIALOG_TITLE"),
					true,
					tradesPanel.getParentWindow().getApplicationFrame(),tradesPanel.getDate());
		}
		// A reused dialog gets the new rows and is re-centred each time.
		tradesPanel.mulOpenCloseCtrsDialog.setRows(rows);
		tradesPanel.mulOpenCloseCtrsDialog.setLocationRelativeTo(tradesPanel.getParentWindow().getFrame());
		tradesPanel.mulOpenCloseCtrsDialog.setVisible(true);
	} // actionPerformed
}
