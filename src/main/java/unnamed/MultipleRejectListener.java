/*
 * Opens a dialog for the rows currently selected in the records table. Each selected row's data
 * map is collected in selection order, and the first row's ContractDate chooses a localized title:
 * the internal reject title if that date equals today, the trade transfer title otherwise. The
 * panel's cached MultipleSelectionDialog is then retitled, given the rows, centred on the owner's
 * parent component and shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

class MultipleRejectListener implements ActionListener {
	final MainController controller;
	final RecordsPanel panel;

	MultipleRejectListener(RecordsPanel panel, MainController controller) {
		this.panel = panel;
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent event) {
		int[] rows = panel.myGTable.getSelectedRows();

		for (int i = 0; i < rows.length; i++) {
			panel.myGTable.addRowSelectionInterval(rows[i], rows[i]);
		}
		RecordTableModel tModel = (RecordTableModel) panel.myGTable.getModel();
		List list = new ArrayList();
		Map tr = null;
		for (int i = 0; i < rows.length; i++) {
			// The sorter maps each view index back to its model index, so the right record is read
			// even after the table has been re-sorted.
			tr = tModel.getRowData(panel.myGTable.getTableSorter().convertRowIndexToModel(rows[i]));
			list.add(tr);
		}

		// The dialog is built once and cached on the panel; its title comes from each selection.
		// Assumes at least one selected row; only the first row's ContractDate picks the
		// title.
		Map row = (Map) list.get(0); 
		String date = (String)row.get("ContractDate");
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");  
		    Date contractDate = null;  
		try {
			// If parsing fails, contractDate stays null, so the equals check below is false and
			// the REJECT_TRADE_TRANSFER title is used.
			contractDate = formatter.parse(date);
		} catch (ParseException e) {
			contractDate = null;
			e.printStackTrace();
		}  
		String cod = null;
		if(ClearingCalendar.today.equals(contractDate)){
			cod = "REJECT_DIALOG_TITLE_INT";
		} else {
			cod = "REJECT_TRADE_TRANSFER";
		}
		String title = Messages.getString(panel.getOwner().getContext().getSettings().getLocale(), cod);
		// Only the first call creates the dialog; later calls just update its title and rows.
		if (panel.mulRecCancDialog == null) {
			panel.mulRecCancDialog = new MultipleSelectionDialog(panel.getOwner(), 
					title, true, panel.getOwner().getContext(),panel.getDate());
		}
		panel.mulRecCancDialog.setTitle(title);

		panel.mulRecCancDialog.setRows(list);
		panel.mulRecCancDialog.setLocationRelativeTo(panel.getOwner().getParentComponent());
		panel.mulRecCancDialog.setVisible(true);
		
	}
	
	
}
