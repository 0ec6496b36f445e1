/*
 * Gathers the rows to offer for a sub-account change and hands them to the positions panel. From
 * every row of the table, it keeps those that share the first selected row's AbiCode and
 * AccountType, taking one row per distinct sub-account. Each kept row then goes in order to
 * prepareMultipleChange.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.GTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens the sub-account change on the selected positions: the choices are the sub-accounts of the
 * first selected row's member and account type, each once.
 */
class SubAccountChangeActionListener implements ActionListener {
    final PositionsPanel panel;

    SubAccountChangeActionListener(PositionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Cleared so that parameters from an earlier change are not carried into this one.
        panel.activeSubAccParams = null;
        Map first = panel.myGTable.getRowMapper().getRecord(panel.myGTable.getSelectedRow());
        GTableModel model = (GTableModel) panel.myGTable.getModel();
        List subAccounts = new ArrayList();
        List rows = new ArrayList();
        for (int i = 0; i < model.getRowCount(); i++) {
            Map row = model.getRowContent(i);
            // Only the first row seen for each sub-account is kept. For example, matching rows
            // with sub-accounts A, B, A give two entries, A and B.
            if (row.get("AbiCode").equals(first.get("AbiCode")) && row.get("AccountType").equals(first.get("AccountType"))
                    && !subAccounts.contains(row.get("SubAccount"))) {
                subAccounts.add(row.get("SubAccount"));
                rows.add(row);
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            // The second argument is true only for the last row: with three rows the calls pass
            // false, false, true.
            panel.prepareMultipleChange((Map) rows.get(i), i == rows.size() - 1);
        }
    }
}
