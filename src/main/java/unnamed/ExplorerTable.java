/*
 * Explorer JTable that takes its renderer for every cell, and its editors for model columns 0 and
 * 3, from the desk's explorer table model.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class ExplorerTable extends JTable {
    final DeskManager desk;

    ExplorerTable(final DeskManager aDesk) {
    	desk = aDesk;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
    	return desk.explorerTableModel.getRenderer();
    };

    public TableCellEditor getCellEditor(int row, int column) {
	// Model index, so the choice survives column reordering; other columns use JTable's default
	// editor.
	int modelColumn = convertColumnIndexToModel(column);

	// colonna 0: frame, colonna 3: azioni
	if (modelColumn == 0) {
	    return desk.explorerTableModel.getFrameEditor();
	} else if (modelColumn == 3) {
	    return desk.explorerTableModel.getActionEditor();
	} else
	    return super.getCellEditor(row, column);
    }
}
