/*
 * Reacts to cell updates in the rectification table's model. An AdditionalInfo edit in the first
 * model row is copied to every row. An edit to any other column decides again whether the panel's
 * OK button is enabled. The button stays disabled once the panel has been marked as submitted.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class SubmitButtonUpdater implements TableModelListener
{
    final RectifyPositionPanel panel;

    SubmitButtonUpdater(RectifyPositionPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Inserts, deletes and other event types leave the button as it is.
        if (e.getType() != TableModelEvent.UPDATE)
            return;

        // detach while editing the model so our own changes do not re-trigger this listener
        ((RecordTableModel) (e.getSource())).removeTableModelListener(this);

        // A null key is handled like any other column and goes to the button check.
        String column = panel.myGTable.getColumnKey(0, e.getColumn());

        if ((column != null) && column.equals("AdditionalInfo"))
        {
            // The event row is passed through the sorter's toModelIndex. The copy below runs only
            // when that model index is 0.
            int modelRow = panel.myGTable.getSorterModel().toModelIndex(e.getFirstRow());

            Object row = panel.myGTable.getSorterModel().getRecord(modelRow);

            // the first row's additional info is copied to every row
            if (modelRow == 0)
            {
                // The source record is also in this loop, so it gets its own value written back to
                // it.
                for (int i = 0; i < ((RecordTableModel) (e.getSource())).getRowCount(); i++)
                {
                    try
                    {
                        ((RecordTableModel) (e.getSource())).setValue(((RecordTableModel) (e.getSource())).getValue(row, "AdditionalInfo"), ((RecordTableModel) (e.getSource())).getRecordAt(i), "AdditionalInfo");
                    }
                    catch (TableDataException tde)
                    {
                        // A failed write is printed, and the loop moves on to the next row.
                        tde.printStackTrace();
                    }
                }
            }
        }
        else
        {
            RecordTableModel rtm = ((RecordTableModel) (e.getSource()));
            boolean enable = true;
            // After submission, the table's contents no longer matter.
            if (panel.alreadySubmitted)
                enable = false;
            else
            {
                for (int i = 0; i < rtm.getRowCount(); i++)
                {
                    // A combo-box SubAccount needs a non-empty Volume and a selected item. A plain
                    // SubAccount needs a non-empty Volume and a value that is neither null nor
                    // "-1". The first row that fails turns the button off.
                    if (rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "SubAccount") instanceof DefaultComboBoxModel)
                    {
                        DefaultComboBoxModel cbModel = (DefaultComboBoxModel) rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "SubAccount");
                        if ((rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "Volume") == null) || (rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "Volume").equals("")) || (cbModel.getSelectedItem() == null))
                        {
                            enable = false;
                            break;
                        }
                    }
                    else if ((rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "Volume") == null) || (rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "Volume").equals("")) || (rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "SubAccount") == null) || (rtm.getValue(panel.myGTable.getSorterModel().getRecord(i), "SubAccount").equals("-1")))
                    {
                        enable = false;
                        break;
                    }
                }
            }

            // With zero rows the loop never runs, so the button is enabled.
            if (enable)
                panel.okButton.setEnabled(true);
            else
                panel.okButton.setEnabled(false);
        }
        ((RecordTableModel) (e.getSource())).addTableModelListener(this);
    }

}
