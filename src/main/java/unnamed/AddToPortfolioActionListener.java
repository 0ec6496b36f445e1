/*
 * Turns the table's selected rows into one AddToPortfolio request holding, per row, a map of the
 * five identifying fields, and sends it through the parent window's session.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the selected positions, each by the fields that name it, to be added to the portfolio.
 */
class AddToPortfolioActionListener implements ActionListener {
    static final String[] ID_FIELDS = {"MarketId", "AccountType", "AbiCode", "ISINCode", "SubAccount"};

    final PositionsPanel panel;

    AddToPortfolioActionListener(PositionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ServiceMessage request = new ServiceMessage("AddToPortfolio");
        // With no selection the loop adds nothing and the request still goes out with no rows.
        int[] selected = panel.myGTable.getSelectedRows();
        for (int i = 0; i < selected.length; i++) {
            // Each selected index is looked up through the table's row mapper.
            Map row = panel.myGTable.getRowMapper().getRecord(selected[i]);
            Map id = new HashMap();
            for (int f = 0; f < ID_FIELDS.length; f++) {
                id.put(ID_FIELDS[f], row.get(ID_FIELDS[f]));
            }
            request.addRow(id);
        }
        panel.getParentWindow().getSession().sendRequest(request);
    }
}
