package unnamed;

import java.util.List;

/**
 * A dialog kept for reuse around a TradeRowsPanel.
 */
public class TradeRowsDialog extends BaseDialog {

    public TradeRowsDialog(final ParentWindow owner, final String title, final boolean modal) {
        super(owner.getFrame(), title, modal);
    }

    protected void setPanel(final TradeRowsPanel panel) {
        multipleSelectionDialogPanel = panel;
        getContentPane().add(panel);
        pack();
    }

    /** Shows these rows only. */
    public void setRows(final List rows) {
        setSize(750, 400);
        ((TradeRowsPanel) multipleSelectionDialogPanel).setRows(rows);
    }
}
