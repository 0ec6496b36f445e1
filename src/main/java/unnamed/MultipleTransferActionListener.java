/*
 * Collects the records of the selected positions rows and sets two fields on each. It then shows
 * the panel's transfer dialog for them. The dialog is built on first use and kept for later use.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens the transfer dialog on the selected positions, each as a long, non-gross row, with the
 * members of their market to receive them.
 */
class MultipleTransferActionListener implements ActionListener {
    final PositionsPanel panel;

    MultipleTransferActionListener(PositionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selected = panel.myGTable.getSelectedRows();
        List rows = new ArrayList();
        for (int i = 0; i < selected.length; i++) {
            Map row = panel.myGTable.getRowMapper().getRecord(selected[i]);
            // The two values written here are fixed; every selected row gets the same PositionType
            // and GrossPositionRectification.
            row.put("PositionType", "0");
            row.put("GrossPositionRectification", "1");
            rows.add(row);
        }
        // Built once per panel and stored on it, so later clicks reuse the same dialog.
        if (panel.mulTransfPosDialog == null) {
            panel.mulTransfPosDialog = new MultipleSelectionDialog2(panel.getParentWindow().getFrame(),
                    LocalizationUtil.getString(panel.getResourceLocale(), "MULTIPLE_TRANSFER_POSITIONS_DIALOG_TITLE"), true,
                    panel.getParentWindow().getSession());
        }
        // Market, account type and member code come from the first row only, so at least one row
        // must be selected; the popup enables this item only when all selected rows share member
        // and account type.
        Map first = (Map) rows.get(0);
        panel.mulTransfPosDialog.showItems(rows, (String) first.get("MarketId"), (String) first.get("AccountType"),
                (String) first.get("AbiCode"));
        panel.mulTransfPosDialog.setLocationRelativeTo(panel.getParentWindow().getFrame());
        panel.mulTransfPosDialog.setVisible(true);
    }
}
