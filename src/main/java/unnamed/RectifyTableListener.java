package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Keeps the rectification table consistent: an AdditionalInfo edit on model row 0 is copied to
 * every row, and any other edit decides whether OK may be enabled.
 */
class RectifyTableListener implements TableModelListener {

    final RectifyPositionPanel2 rectifyPanel;

    RectifyTableListener(RectifyPositionPanel2 rectifyPanel) {
        this.rectifyPanel = rectifyPanel;
    }

    @Override
    public void tableChanged(TableModelEvent e) {

        // remove the listener to the table
        if (e.getType() == TableModelEvent.UPDATE) {
            ((RecordTableModel) e.getSource()).removeTableModelListener(this);

            // replace the value of the filed AdditionalInfo of the next rows with the value of the first row only if
            // the first row is the modified's one

            String columnName = rectifyPanel.myGTable.getColumnName(0, e.getColumn());
            if (columnName != null && columnName.equals( "AdditionalInfo" )) {
                // The event's row is a model row, so the copy runs only when the edited row is
                // model row 0, whatever sort order is shown.
                int firstRow = e.getFirstRow();
                Object keyValue = ((RecordTableModel) e.getSource()).getKeyAt(firstRow);

                if (firstRow == 0) {

                    // then I replace
                    for (int i = 0; i < ((RecordTableModel) e.getSource()).getRowCount(); i++) {
                        // A failed write on one row is printed and the loop carries on with the
                        // next row.
                        try {
                            ((RecordTableModel) e.getSource()).setValue(((RecordTableModel) e.getSource()).getValue(keyValue, "AdditionalInfo"),
                                                                     ((RecordTableModel) e.getSource()).getKeyAt
                                                                     (i), "AdditionalInfo");
                        } catch (TableDataException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                // check if I can enable the OK button
                RecordTableModel model = (RecordTableModel) e.getSource();
                boolean enable = true;
                // Once submitted, OK stays disabled whatever the table holds.
                if (!rectifyPanel.alreadySubmitted) {
                    for (int i = 0; i < model.getRowCount(); i++) {
                        // Every row needs a non-null, non-empty Volume and PositionType; a single
                        // incomplete row disables OK.
                        if (model.getValue(rectifyPanel.myGTable.getRowMapping().getRowKey(i),
                                                "Volume") == null || model.getValue(rectifyPanel.myGTable.getRowMapping().getRowKey(i),
                                                                                "Volume").equals("") || model.getValue(rectifyPanel.myGTable.getRowMapping()
                                                                                .getRowKey(
                                                                                        i), "PositionType") == null || model
                                .getValue(rectifyPanel.myGTable.getRowMapping().getRowKey(i), "PositionType")
                                .equals(
                                        "")) {
                            enable = false;
                            break;
                        }
                    }

                    // I add a check on abi
                    AbiComboItem item = (AbiComboItem) rectifyPanel.abiComboBox.getEditor().getItem();
                    // The item in the ABI combo's editor must also carry ABI info.
                    if (item == null || item.getAbiInfo() == null) {
                        enable = false;
                    }
                } else {
                    enable = false;
                }
                if (enable) {
                    rectifyPanel.okButton.setEnabled(true);
                } else {
                    rectifyPanel.okButton.setEnabled(false);
                }
            }
            ((RecordTableModel) e.getSource()).addTableModelListener(this);
        }
    }
}
