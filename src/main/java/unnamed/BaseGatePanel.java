package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The panel of a selection dialog: the info panel above, the table of the selected rows and the buttons
 * below. The constructor builds them through the hooks, the table first; each hook goes under two names,
 * the first calling the second.
 */
public abstract class BaseGatePanel extends JPanel {
    protected ApplicationFrame tool;

    protected BaseDialog owner;

    protected GTableType myGTable;

    protected RecordTableModel gTableModel;

    protected List selectedRows;

    protected JButton okButton;

    protected JButton closeButton;

    protected JPanel buttonPanel;

    protected JPanel infoPanel;

    public BaseGatePanel(final ApplicationFrame aTool, final BaseDialog anOwner) {
        super(new BorderLayout());
        tool = aTool;
        owner = anOwner;
        initTable();
        initInfoPanel();
        initButtons();
        if (infoPanel != null) {
            add(infoPanel, BorderLayout.NORTH);
        }
        add(new JScrollPane(myGTable), BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    protected void initTable() {
        buildColumns();
    }

    protected void buildColumns() {
    }

    protected void initInfoPanel() {
    }

    protected void initButtons() {
        createButtons();
    }

    protected void createButtons() {
    }

    protected void setEditable() {
        applyEditableEditors();
    }

    protected void applyEditableEditors() {
    }

    protected void setReadOnly() {
        applyReadOnlyEditors();
    }

    protected void applyReadOnlyEditors() {
    }

    /** Ends the edit in progress and locks the rows while their requests go out. */
    protected void beforeSubmit() {
        if (myGTable.isEditing()) {
            myGTable.getCellEditor().stopCellEditing();
        }
        setReadOnly();
    }

    protected void prepareSubmission() {
        beforeSubmit();
    }

    /** Writes the outcome of the row's request into its Result cell, and marks it in its Color cell. */
    public void applySelection(final boolean ok, final String resultText, final int row) {
        Object key = gTableModel.getKeyAt(row);
        if (key == null) {
            return;
        }
        try {
            gTableModel.setValue(resultText, key, "Result");
            gTableModel.setValue(ok ? "OK" : "ERROR", key, "Color");
        } catch (TableDataException e) {
            e.printStackTrace();
        }
        myGTable.refresh();
    }

    public void refresh(final boolean ok, final String resultText, final int row) {
        applySelection(ok, resultText, row);
    }
}
