/*
 * Sends one position rectification per selected row when the action fires. It calls beforeSubmit
 * on the panel first. For each row it reads fields from the first table model, maps coded values
 * to the letters sent, and calls rectifyPosition on the panel's tool. At the end the panel is
 * marked as submitted and the OK button is disabled, which the table listener then keeps off.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.positions.PositionsTool;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

class SubmitAction implements ActionListener
{
    final RecordTableModel[] tables;
    final RectifyPositionPanel panel;

    SubmitAction(RectifyPositionPanel panel, RecordTableModel[] tables)
    {
        this.panel = panel;
        this.tables = tables;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {

        panel.beforeSubmit();

        // The count comes from panel.selectedRows, but records are read by the same index from
        // tables[0], so the two must line up row for row.
        for (int row = 0; row < panel.selectedRows.size(); row++)
        {
            String newSubAcc = null;

            String positionTypeToSend;
            // A PositionType of "0" is sent as "L"; every other value is sent as "S".
            if (tables[0].getValue(tables[0].getRecordAt(row), "PositionType").equals("0"))
                positionTypeToSend = "L";
            else
                positionTypeToSend = "S";
            // A String SubAccount is an index into panel.activeSubAccParams: "2" sends the third
            // entry, and a negative index sends "". A combo model sends its selected item's text.
            // Any other type leaves newSubAcc null.
            if (tables[0].getValue(tables[0].getRecordAt(row), "SubAccount") instanceof String)
            {
                int subAccIndx = Integer.parseInt((String) tables[0].getValue(tables[0].getRecordAt(row), "SubAccount"));
                if (subAccIndx >= 0)
                    newSubAcc = (String) panel.activeSubAccParams.get(subAccIndx);
                else
                    newSubAcc = "";
            }
            else if (tables[0].getValue(tables[0].getRecordAt(row), "SubAccount") instanceof DefaultComboBoxModel)
                newSubAcc = ((DefaultComboBoxModel) tables[0].getValue(tables[0].getRecordAt(row), "SubAccount")).getSelectedItem().toString();

            String grossPosition;
            // The flag is inverted here: a value of "1" sends "N", and anything else sends "Y".
            if (tables[0].getValue(tables[0].getRecordAt(row), "GrossPositionRectification").equals("1"))
                grossPosition = "N";
            else
                grossPosition = "Y";

            String additionalInfo;
            // A null AdditionalInfo is sent as an empty string.
            if (tables[0].getValue(tables[0].getRecordAt(row), "AdditionalInfo") == null)
                additionalInfo = "";
            else
                additionalInfo = tables[0].getValue(tables[0].getRecordAt(row), "AdditionalInfo").toString();

            ((PositionsTool) panel.tool).rectifyPosition((String) tables[0].getValue(tables[0].getRecordAt(row), "AbiCode"), (String) tables[0].getValue(tables[0].getRecordAt(row), "AccountType"), (String) tables[0].getValue(tables[0].getRecordAt(row), "OrigSubAccount"), (String) tables[0].getValue(tables[0].getRecordAt(row), "ISINCode"), Long.valueOf(Long.parseLong(tables[0].getValue(tables[0].getRecordAt(row), "Volume").toString())), positionTypeToSend, newSubAcc, grossPosition, additionalInfo, row, true);
        }

        panel.alreadySubmitted = true;
        panel.okButton.setEnabled(false);

    }
}
