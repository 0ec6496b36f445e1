/*
 * Opens a rectify dialog for the row selected in the panel's table when the menu item fires,
 * passing that row's ABI code, account type, ISIN, sub-account and the session.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.GTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

//rettifica
class RectifyActionListener implements ActionListener {
  final PositionsPanel panel;
  RectifyActionListener(PositionsPanel positionspanel) {
    panel = positionspanel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Reads the first selected row and maps its view index to a model index before fetching the
    // row map.
    int row = panel.myGTable.getSelectedRow();
    int realIndex = panel.myGTable.getRowMapper().toModelIndex(row);
    Map rowParams = ((GTableModel) panel.myGTable.getModel()).getRowContent(realIndex);
    String abiCode = (String) rowParams.get("AbiCode");
    String isinCode = (String) rowParams.get("ISINCode");
    String accType = (String) rowParams.get("AccountType");
    String subAccount = (String) rowParams.get("SubAccount");
    RectifyDialog rectifyDialog = new RectifyDialog(panel.getParentWindow().getFrame(), LocalizationUtil.getString(panel.getParentWindow().getSession().getSettings().getResourceLocale(), "RECTIFY_POSITION"), false, abiCode,
        accType, isinCode, subAccount, panel.getParentWindow().getSession());
    // The parent window is disabled before the dialog is shown; nothing in this listener enables
    // it again.
    panel.getParentWindow().setEnabled(false);
    rectifyDialog.setLocationRelativeTo(panel.getParentWindow().getFrame());
    rectifyDialog.setVisible(true);
  }
}
