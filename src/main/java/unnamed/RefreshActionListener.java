/*
 * Runs a positions refresh from the filter panel: it tells the tool panel a refresh starts, turns
 * the three combo selections into codes and passes them to applyFilter as a map under the keys
 * positionType, accountType and marketId. The account type and position type selections are
 * compared with equals, so they must be non-null; the combo listeners enable Refresh only when all
 * three are set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class RefreshActionListener implements ActionListener {

    final PositionsFilterPanel panel;

    RefreshActionListener(PositionsFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        this.panel.toolPanel.startRefresh();

        // get accountType
        String accountType;
        // HOUSE gives "P"; CLIENT or any other text gives "C".
        if (this.panel.accTypeComboBox.getSelectedItem()
            .equals(LocalizationUtil.getString(this.panel.toolPanel.getToolWindow()
                .getApplicationFrame().getContext().getLanguage(), "HOUSE"))) {
            accountType = "P";
        } else {
            accountType = "C";
        }

        // get typePos
        String typePos = null;
        // Matched by localized text: the ordinary label gives "O", the fail label "F", and
        // anything else "U".
        if (this.panel.typePosComboBox.getSelectedItem().equals(LocalizationUtil.getString(panel.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(),
            "POSITION_PANEL_ORDINARY_POSTYPE"))) {
            typePos = "O";
        } else if (this.panel.typePosComboBox.getSelectedItem().equals(LocalizationUtil.getString(this.panel.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(),
            "POSITION_PANEL_FAIL_POSTYPE"))) {
            typePos = "F";
        } else {
            typePos = "U";
        }

        Map filter = new HashMap(3);
        filter.put("positionType", typePos);
        filter.put("accountType", accountType);
        // A MarketItem contributes its id and a String selection is used as is, the same rule as
        // getMarketId.
        if (this.panel.marketIdComboBox.getSelectedItem() instanceof MarketItem) {
            filter.put("marketId",
                       ((MarketItem) this.panel.marketIdComboBox.getSelectedItem()).getId());
        } else {
            filter.put("marketId",
                       (String) this.panel.marketIdComboBox.getSelectedItem());
        }

        this.panel.toolPanel.applyFilter(filter);
    }
}
