/*
 * Submits one rectification per selected row of the rectify position panel through PositionsTool,
 * reading each row's values from the first table model by row index. The selected ABI, when
 * present, is sent with every row. After the loop it sets alreadySubmitted and disables OK;
 * RectifyTableListener checks that flag and keeps OK disabled on later table edits.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.positions.PositionsTool;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitRectifyListener implements ActionListener {

    final RecordTableModel [] tables;
    final RectifyPositionPanel2 rectifyPanel;

    SubmitRectifyListener(RectifyPositionPanel2 rectifyPanel, RecordTableModel [] tables) {
        this.rectifyPanel = rectifyPanel;
        this.tables = tables;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AbiComboItem comboItem = (AbiComboItem) rectifyPanel.abiComboBox.getSelectedItem();
        // Stays null when no ABI is selected, and is then sent as an empty id.
        AbiInfo abiInfo = null;
        if (comboItem != null) {
            abiInfo = comboItem.getAbiInfo();
        }

        rectifyPanel.prepareSubmission();

        // The row count comes from selectedRows while the values come from tables[0] at key index
        // i; i is also passed to submitRectification.
        for (int i = 0; i < rectifyPanel.selectedRows.size(); i++) {
            String additionalInfo = "";
            String clientCode = null;
            String clientInfo = null;
            String subAccount = null;
            // Missing AdditionalInfo, ClientCode, ClientInfo and SubAccount values are sent as
            // empty strings.
            if (tables[0].getValue(tables[0].getKeyAt(i), "AdditionalInfo") == null) {
                additionalInfo = "";
            } else {
                additionalInfo = tables[0].getValue(tables[0].getKeyAt(i), "AdditionalInfo").toString();
            }
            clientCode = (String) tables[0].getValue(tables[0].getKeyAt(i), "ClientCode");
            if (clientCode == null) {
                clientCode = "";
            }
            clientInfo = (String) tables[0].getValue(tables[0].getKeyAt(i), "ClientInfo");
            if (clientInfo == null) {
                clientInfo = "";
            }
            if (tables[0].getValue(tables[0].getKeyAt(i), "SubAccount") == null) {
                subAccount = "";
            } else {
                subAccount = tables[0].getValue(tables[0].getKeyAt(i), "SubAccount").toString();
            }

            String positionType;
            // PositionType "0" becomes "L"; any other value, for example "1", becomes "S".
            if (tables[0].getValue(tables[0].getKeyAt(i), "PositionType").equals("0"))
                positionType = "L";
            else
                positionType = "S";

            String globalPositionFlag;
            // GrossPositionRectification "1" gives flag "N" and any other value "Y"; a row with
            // PositionType "0" and GrossPositionRectification "1" is sent as "L" with "N".
            if (tables[0].getValue(tables[0].getKeyAt(i), "GrossPositionRectification").equals("1"))
                globalPositionFlag = "N";
            else
                globalPositionFlag = "Y";
            ((PositionsTool) rectifyPanel.tool)
                .submitRectification(rectifyPanel.memberCode, rectifyPanel.accType, tables[0].getValue(
                    tables[0].getKeyAt(i), "ISINCode").toString(),
                  Long
                      .valueOf(Long.parseLong(tables[0].getValue(tables[0].getKeyAt(i), "Volume").toString())), positionType,
                  abiInfo == null ? "" : abiInfo.getId(), globalPositionFlag, additionalInfo, clientCode,
                  clientInfo, subAccount, i, true);

        }


        // Marks the panel as submitted so later table edits do not re-enable OK.
        rectifyPanel.alreadySubmitted = true;

        rectifyPanel.okButton.setEnabled(false);
    }
}
