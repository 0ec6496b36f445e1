/*
 * On an action, walks the main table's selected rows and maps each view row to its model row
 * through the sorter. For each transfer whose TransferState is "H", it sends one ConfirmTransfer
 * row to the controller carrying its ContractNumber and ContractDate.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

/**
 * Confirms each selected transfer in state H; the list is read again as the answers come.
 */
class ConfirmTransferListener implements ActionListener {
    final RecordsPanel panel;

    ConfirmTransferListener(final RecordsPanel aPanel) {
        panel = aPanel;
    }

    public void actionPerformed(final ActionEvent e) {
        int[] rows = panel.myGTable.getSelectedRows();
        RecordTableModel model = (RecordTableModel) panel.myGTable.getModel();
        String[] names = { "ContractNumber", "ContractDate" };
        for (int i = 0; i < rows.length; i++) {
            // Selected rows are view indexes; converting through the sorter makes a sorted table
            // confirm the row the user sees. The selection position i goes with each request, so
            // rows that are skipped leave gaps in those numbers.
            Map transfer = model.getRowData(panel.myGTable.getTableSorter().convertRowIndexToModel(rows[i]));
            if ("H".equals(transfer.get("TransferState"))) {
                panel.getOwner().getApplicationFrame().getController().sendRow(null, "ConfirmTransfer", names,
                        new String[] { (String) transfer.get("ContractNumber"), (String) transfer.get("ContractDate") }, i);
            }
        }
    }
}
