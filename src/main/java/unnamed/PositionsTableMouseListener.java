package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JTable;

/**
 * Shows the positions' popup on the selected rows: a click outside the selection selects the
 * clicked row only. Rectify takes one row; the sub-account change and the transfer take rows of one
 * member and account type.
 */
class PositionsTableMouseListener extends MouseAdapter {
    final PositionsPanel panel;

    PositionsTableMouseListener(PositionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JTable table = (JTable) e.getComponent();
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0 && !table.isRowSelected(row)) {
            table.setRowSelectionInterval(row, row);
        }
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        Map first = panel.myGTable.getRowMapper().getRecord(rows[0]);
        boolean oneMember = true;
        for (int i = 1; i < rows.length; i++) {
            Map other = panel.myGTable.getRowMapper().getRecord(rows[i]);
            oneMember = oneMember && first.get("AbiCode").equals(other.get("AbiCode"))
                    && first.get("AccountType").equals(other.get("AccountType"));
        }
        panel.getRectifyMenuItem().setEnabled(rows.length == 1);
        panel.getSubAccChangeMenuItem().setEnabled(oneMember);
        panel.multipleTransferMenuItem.setEnabled(oneMember);
        panel.multipleSelectionPopupMenu.show(table, e.getX(), e.getY());
    }
}
