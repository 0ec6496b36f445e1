package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * The panel of a dialog that sends one request per row of trades or transfers: the rows with their
 * editable columns, OK and Close; each row's outcome comes back into its Result cell.
 * The hooks run in BaseGatePanel's constructor, so the fields they set have no initializer.
 */
abstract class TradeRowsPanel extends BaseGatePanel {
    private Date date;

    /** Combo box columns: key to the model of the items their "0", "1"... name. */
    private Map combos;

    TradeRowsPanel(final ApplicationFrame aTool, final BaseDialog anOwner, final Date day) {
        super(aTool, anOwner);
        date = day;
    }

    /** The columns, Result last. */
    protected abstract String[] columns();

    /** The columns the user edits before OK. */
    protected String[] editableColumns() {
        return new String[0];
    }

    /** Sends the request of one row. */
    protected void sendRow(final int row, final Map record) {
    }

    String text(final String key) {
        return LocalizationUtil.getString(tool.getLanguage(), key);
    }

    protected void buildColumns() {
        myGTable = TradeTables.create(tool.getLanguage(), columns());
        gTableModel = (RecordTableModel) myGTable.getModel();
        combos = new HashMap();
    }

    /** Makes the column a combo box of the items of these message keys. */
    protected void comboColumn(final String key, final String[] itemKeys) {
        DefaultComboBoxModel items = new DefaultComboBoxModel();
        for (int i = 0; i < itemKeys.length; i++) {
            items.addElement(text(itemKeys[i]));
        }
        combos.put(key, items);
        myGTable.setRenderer(key, new ComboBoxCellRenderer(items));
    }

    protected void createButtons() {
        okButton = new JButton(text("OK"));
        okButton.addActionListener(createSubmitListener());
        closeButton = new JButton(text("CLOSE"));
        closeButton.addActionListener(createCloseListener());
        buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(closeButton);
    }

    protected ActionListener createSubmitListener() {
        return new RowsSubmitListener(this);
    }

    protected ActionListener createCloseListener() {
        return new RowsCloseListener(this);
    }

    protected void applyEditableEditors() {
        String[] keys = editableColumns();
        for (int i = 0; i < keys.length; i++) {
            TableCellEditor editor = combos.containsKey(keys[i]) ? new ComboBoxCellEditor(combos.get(keys[i]))
                    : "Quantity".equals(keys[i]) ? new NumberCellEditor() : new DefaultCellEditor(new JTextField());
            myGTable.setEditor(null, keys[i], true, editor);
        }
    }

    protected void applyReadOnlyEditors() {
        String[] keys = editableColumns();
        for (int i = 0; i < keys.length; i++) {
            myGTable.setEditor(null, keys[i], false, null);
        }
    }

    public Date getDate() {
        return date;
    }

    /** Shows these rows only, editable. */
    public void setRows(final List rows) {
        selectedRows = rows;
        TradeTables.fill(myGTable, rows);
        setEditable();
        okButton.setEnabled(canSubmit());
    }

    protected boolean canSubmit() {
        return true;
    }

    /** Locks the rows; the outcomes of the requests that follow go to this dialog's rows. */
    void showProgress() {
        prepareSubmission();
        tool.getController().rowDialog = owner;
    }

    void send(final String operation, final String[] names, final int row, final Map record) {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = record.get(names[i]) == null ? "" : record.get(names[i]).toString();
        }
        send(operation, names, values, row);
    }

    void send(final String operation, final String[] names, final String[] values, final int row) {
        tool.getController().sendRow(owner, operation, names, values, row);
    }
}
