/*
 * Keeps the filter panel's Refresh button enabled only while the market, account type and position
 * type combos all have a selection, re-checking all three each time the account type combo fires
 * an action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountTypeChangeListener implements ActionListener {

    final PositionsFilterPanel panel;

    AccountTypeChangeListener(PositionsFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.marketIdComboBox.getSelectedItem() != null
            && this.panel.accTypeComboBox.getSelectedItem() != null
            && this.panel.typePosComboBox.getSelectedItem() != null) {
            this.panel.refreshButton.setEnabled(true);
        } else {
            this.panel.refreshButton.setEnabled(false);
        }
    }
}
