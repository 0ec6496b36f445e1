/*
 * Lists the frames in the desk manager's frame-to-position map as table rows and turns edits into
 * actions on those frames. The row list is a snapshot taken by run, so it changes only when
 * refresh is called, and refresh keeps the reload on the Swing thread. The table fetches its
 * editors and renderer from here. An Action choice is carried out by setValueAt as soon as it is
 * made and is never stored.
 */
package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The explorer's rows: every frame on the desks. Columns: frame (its title, editable), desk, visible,
 * action (a choice run at once).
 */
class ExplorerTableModel extends AbstractTableModel implements Runnable {
    static final String BRING_TO_FRONT = "Bring to front";

    static final String REMOVE = "Remove from desk";

    private static final String[] COLUMNS = {"Frame", "Desk", "Visible", "Action"};

    final DeskManager desk;

    /**
     * Snapshot of the frames, replaced whole by run; row i is frames.get(i).
     */
    private List frames = new ArrayList();

    private final TableCellRenderer renderer = new DefaultTableCellRenderer();

    private final TableCellEditor frameEditor = new DefaultCellEditor(new JTextField());

    private final TableCellEditor actionEditor = new DefaultCellEditor(
            new JComboBox(new String[] {BRING_TO_FRONT, REMOVE}));

    ExplorerTableModel(final DeskManager aDesk) {
        desk = aDesk;
    }

    TableCellRenderer getRenderer() {
        return renderer;
    }

    TableCellEditor getFrameEditor() {
        return frameEditor;
    }

    TableCellEditor getActionEditor() {
        return actionEditor;
    }

    /** Reloads the rows, on the Swing thread. */
    void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            run();
        } else {
            SwingUtilities.invokeLater(this);
        }
    }

    public void run() {
        // Copies the map's keys, so frames added to or removed from desks show only after the next
        // refresh.
        frames = new ArrayList(desk.desks.keySet());
        fireTableDataChanged();
    }

    public int getRowCount() {
        return frames.size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(final int column) {
        return COLUMNS[column];
    }

    public boolean isCellEditable(final int row, final int column) {
        return column == 0 || column == 3;
    }

    public Object getValueAt(final int row, final int column) {
        ToolFrame frame = (ToolFrame) frames.get(row);
        if (column == 0) {
            return frame;
        } else if (column == 1) {
            Point p = (Point) desk.desks.get(frame);
            // A frame without a position shows an empty desk; otherwise the name is the text of
            // that desk's button, e.g. point (1,2) reads buttons[1][2].
            return p == null ? "" : desk.buttons[p.x][p.y].getText();
        } else if (column == 2) {
            return Boolean.valueOf(frame.isVisible());
        }
        // The Action column always reads empty, so its combo opens with no choice made.
        return "";
    }

    public void setValueAt(final Object value, final int row, final int column) {
        ToolFrame frame = (ToolFrame) frames.get(row);
        if (column == 0) {
            frame.setTitle(String.valueOf(value));
        } else if (BRING_TO_FRONT.equals(value)) {
            desk.bringToFront(frame);
        } else if (REMOVE.equals(value)) {
            frame.removeFromDesk();
        }
    }
}
