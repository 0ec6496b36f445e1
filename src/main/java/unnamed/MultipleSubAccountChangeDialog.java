package unnamed;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * The sub-account change of the selected positions: one row each, with the active sub-accounts to
 * choose from.
 */
public class MultipleSubAccountChangeDialog extends BaseDialog {
    public MultipleSubAccountChangeDialog(Frame owner, String title, boolean modal, ApplicationFrame tool) {
        super(owner, title, modal);
        multipleSelectionDialogPanel = new RectifyPositionPanel(tool, this);
        getContentPane().add(multipleSelectionDialogPanel);
        pack();
    }

    public void showItems(List rows, ArrayList activeSubAccParams) {
        setSize(750, 400);
        ((RectifyPositionPanel) multipleSelectionDialogPanel).loadSelectedRows(rows, activeSubAccParams);
    }
}
