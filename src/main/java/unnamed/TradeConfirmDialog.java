/*
 * Sets up the row panel for confirming trade transfers. The columns are the trades with an
 * editable quantity, a YES/NO combo for gross position rectification and free additional info. A
 * combo of receiving members is filled per market by setMarket. canSubmit lets OK on only while a
 * member is chosen and the combo is enabled, and the editable and read-only editor hooks switch
 * that combo on and off.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel of MultipleTransferDialog: the trades with the quantity to transfer, the gross position
 * rectification ("1" no) and additional info, and the receiving member of the trades' market. OK
 * is enabled only once a member is chosen.
 */
public class TradeConfirmDialog extends TradeRowsPanel {
    /**
     * Result stays last, as the base panel requires of columns().
     */
    private static final String[] COLUMNS = { "MarketId", "ContractNumber", "ContractDate", "Side", "Quantity",
            "ClientCode", "ClientInfo", "Gross position rectification", "Additional info", "Result" };

    String accType;

    JComboBox abiComboBox;

    public TradeConfirmDialog(final ApplicationFrame aTool, final BaseDialog anOwner, final Date day) {
        super(aTool, anOwner, day);
    }

    protected String[] columns() {
        return COLUMNS;
    }

    protected void buildColumns() {
        super.buildColumns();
        // Runs after the base has built the table and the combo map, which comboColumn needs.
        comboColumn("Gross position rectification", new String[] { "YES", "NO" });
    }

    protected String[] editableColumns() {
        return new String[] { "Quantity", "Gross position rectification", "Additional info" };
    }

    protected void initInfoPanel() {
        abiComboBox = new JComboBox(new DefaultComboBoxModel());
        abiComboBox.addActionListener(new AbiSelectionListener(this));
        infoPanel = new JPanel();
        infoPanel.add(new JLabel(text("RECEIVER_MEMBER")));
        infoPanel.add(abiComboBox);
    }

    protected ActionListener createSubmitListener() {
        return new TradeSubmitListener(this, new RecordTableModel[] { gTableModel });
    }

    protected ActionListener createCloseListener() {
        return new ConfirmActionListener(this);
    }

    /** Offers the members of the market, none chosen. */
    void setMarket(final String marketId, final String accountType) {
        accType = accountType;
        DefaultComboBoxModel members = (DefaultComboBoxModel) abiComboBox.getModel();
        members.removeAllElements();
        for (Iterator i = DataStorage.getInstance().getAbiInfos().iterator(); i.hasNext();) {
            AbiInfo abi = (AbiInfo) i.next();
            // Only members whose market code equals marketId are offered, each wrapped in an
            // AbiComboItem with 0.
            if (abi.getMarketAbi().equals(marketId)) {
                members.addElement(new AbiComboItem(abi, 0));
            }
        }
        // Clearing the selection leaves OK off until the user picks a member, since canSubmit
        // needs a non-null selection.
        abiComboBox.setSelectedItem(null);
    }

    protected boolean canSubmit() {
        // The enabled test keeps OK off while the rows are locked read-only, even when a member is
        // chosen.
        return abiComboBox.getSelectedItem() != null && abiComboBox.isEnabled();
    }

    protected void applyEditableEditors() {
        super.applyEditableEditors();
        abiComboBox.setEnabled(true);
    }

    protected void applyReadOnlyEditors() {
        super.applyReadOnlyEditors();
        abiComboBox.setEnabled(false);
    }
}
