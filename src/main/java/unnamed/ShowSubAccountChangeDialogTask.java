package unnamed;

import java.util.List;

/**
 * Loads the rows into the panel's sub-account change dialog and shows it over the positions window.
 */
class ShowSubAccountChangeDialogTask implements Runnable {
    final PositionsPanel panel;

    final List rows;

    ShowSubAccountChangeDialogTask(PositionsPanel panel, List rows) {
        this.panel = panel;
        this.rows = rows;
    }

    @Override
    public void run() {
        panel.mulSubAccChangesDialog.showItems(rows, panel.activeSubAccParams);
        panel.mulSubAccChangesDialog.setLocationRelativeTo(panel.getParentWindow().getFrame());
        panel.mulSubAccChangesDialog.setVisible(true);
    }
}
