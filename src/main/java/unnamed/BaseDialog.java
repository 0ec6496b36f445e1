package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog kept for reuse that holds a selection panel; each answer comes back to its row.
 */
public class BaseDialog extends JDialog {
    protected BaseGatePanel multipleSelectionDialogPanel;

    public BaseDialog(final Frame owner, final String title, final boolean modal) {
        super(owner, title, modal);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new DialogClosingAdapter(this));
    }

    /** Hides the dialog and empties its rows, so that the next opening shows only its own. */
    public void closeDialog() {
        setVisible(false);
        multipleSelectionDialogPanel.gTableModel.clear();
    }

    /** Writes a row's outcome into its Result cell. */
    public void update(final boolean ok, final String resultText, final int row) {
        multipleSelectionDialogPanel.applySelection(ok, resultText, row);
    }
}
