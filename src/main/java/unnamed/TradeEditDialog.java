/*
 * A modal dialog for splitting a trade. A read-only one-row table shows the chosen trade, and
 * below it an editable table holds the new trades, starting with two empty rows. onCellEdited
 * recomputes from the new quantities whether OK is allowed. onTableClicked adds a row once the
 * last row has a quantity. newTradesCount must match the rows in newTradesModel, because the
 * checks read rows up to that count. showResult reports the outcome and sets OK for what may
 * follow.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Splits one trade into new trades, each with its quantity, client code and client info. OK is
 * enabled only while every new trade has a quantity and the quantities add up to the trade's. A
 * press below the rows adds a new trade once the last one has its quantity.
 */
public class TradeEditDialog extends JDialog {
    /**
     * Quantity must stay first: the constructor gives column 0 the number editor and the other
     * columns text editors.
     */
    static final String[] NEW_TRADE_COLUMNS = { "Quantity", "ClientCode", "ClientInfo" };

    final ApplicationFrame owner;

    final Map selectedTrade;

    final RecordTableModel currentTradeModel;

    final GTableType newTradesTable;

    final RecordTableModel newTradesModel;

    int newTradesCount;

    ProgressDialog progView;

    final JButton okBtn;

    public TradeEditDialog(final ParentWindow parent, final ApplicationFrame tool, final Map trade) {
        super(parent.getFrame(), LocalizationUtil.getString(tool.getLanguage(), "SEPARATION"), true);
        owner = tool;
        selectedTrade = trade;
        GTableType currentTrade = TradeTables.create(tool.getLanguage(), TradeToolWindow.COLUMNS);
        // The top table shows a copy of only the selected trade, in the trades window's columns.
        TradeTables.fill(currentTrade, Collections.singletonList(trade));
        currentTradeModel = (RecordTableModel) currentTrade.getModel();
        newTradesTable = TradeTables.create(tool.getLanguage(), NEW_TRADE_COLUMNS);
        newTradesModel = (RecordTableModel) newTradesTable.getModel();
        CellEditingListener editingListener = new CellEditingListener(this);
        for (int i = 0; i < NEW_TRADE_COLUMNS.length; i++) {
            TableCellEditor editor = i == 0 ? new NumberCellEditor() : new DefaultCellEditor(new JTextField());
            // One listener watches every column's editor, so any finished edit can re-evaluate OK.
            editor.addCellEditorListener(editingListener);
            newTradesTable.setEditor(null, NEW_TRADE_COLUMNS[i], true, editor);
        }
        JScrollPane newTrades = new JScrollPane(newTradesTable);
        // Listening on the viewport catches presses on the empty space below the rows.
        newTrades.getViewport().addMouseListener(new PanelMousePressListener(this));
        JComboBox limitFlagBox = new JComboBox(new Object[] { "Y", "N" });
        okBtn = new JButton(LocalizationUtil.getString(tool.getLanguage(), "OK"));
        okBtn.setEnabled(false);
        okBtn.addActionListener(new ApplyChangeListener(this, limitFlagBox));
        JButton cancel = new JButton(LocalizationUtil.getString(tool.getLanguage(), "CLOSE"));
        cancel.addActionListener(new DisposeActionListener(this));
        JPanel buttons = new JPanel();
        buttons.add(new JLabel(LocalizationUtil.getString(tool.getLanguage(), "LIMIT_FLAG")));
        buttons.add(limitFlagBox);
        buttons.add(okBtn);
        buttons.add(cancel);
        JScrollPane current = new JScrollPane(currentTrade);
        current.setPreferredSize(new Dimension(750, 50));
        getContentPane().add(current, BorderLayout.NORTH);
        getContentPane().add(newTrades, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The split starts with two empty new trades; onTableClicked adds more.
        addNewTrade();
        addNewTrade();
        setSize(750, 300);
    }

    private void addNewTrade() {
        try {
            newTradesModel.addRecord(new HashMap());
            // The count goes up only after the record is added, so a failed add keeps the count
            // and the rows in step.
            newTradesCount++;
        } catch (TableDataException e) {
            e.printStackTrace();
        }
    }

    private String quantity(final int row) {
        return (String) newTradesModel.getValue(newTradesModel.getRecord(row), "Quantity");
    }

    void showProgress() {
        SwingUtilities.invokeLater(new ShowProgressRunnable(this));
    }

    /** Stops the edit before the split is sent: OK stays off, whatever the stopped edit made of it. */
    void stopEditing() {
        if (newTradesTable.isEditing()) {
            newTradesTable.getCellEditor().stopCellEditing();
            // OK is turned off only when an edit was open; with none open, OK keeps its state.
            okBtn.setEnabled(false);
        }
    }

    void onCellEdited() {
        int sum = 0;
        boolean filled = true;
        for (int i = 0; i < newTradesCount; i++) {
            // Once a quantity is missing, empty or not above zero, filled stays false and no later
            // row adds to the sum.
            filled = filled && quantity(i) != null && quantity(i).length() > 0 && Integer.parseInt(quantity(i)) > 0;
            sum += filled ? Integer.parseInt(quantity(i)) : 0;
        }
        // Example: a trade of 100 split as 60 and 40 enables OK. A split of 60 and 30, or 60 and
        // an empty row, leaves it off.
        okBtn.setEnabled(filled && sum == Integer.parseInt((String) selectedTrade.get("Quantity")));
    }

    void onTableClicked() {
        // The last row sits at newTradesCount - 1. Because a row is added only when that row has a
        // quantity, repeated presses add no second empty row.
        String last = quantity(newTradesCount - 1);
        if (last != null && last.length() > 0) {
            addNewTrade();
            // Re-evaluated because the new empty row makes the split incomplete, which turns OK
            // off.
            onCellEdited();
        }
    }

    /**
     * @param items the new trades, null when the split was refused: OK is then enabled again
     */
    void showResult(final String message, final List items) {
        StringBuffer text = new StringBuffer(message);
        // A null list gives a null iterator and so no lines. Each new trade adds a line with its
        // contract number and quantity.
        for (Iterator i = items == null ? null : items.iterator(); i != null && i.hasNext();) {
            Map trade = (Map) i.next();
            text.append('\n').append(trade.get("ContractNumber")).append(": ").append(trade.get("Quantity"));
        }
        JOptionPane.showMessageDialog(this, text.toString(), getTitle(),
                items == null ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
        // After a success, OK is turned off.
        okBtn.setEnabled(items == null);
    }
}
