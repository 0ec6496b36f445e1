package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class ExplorerMouseListener extends MouseAdapter {
    
    final DeskManager desk;
    
    ExplorerMouseListener(final DeskManager aDesk) {
    	desk = aDesk;    
    }
    
    public void mouseClicked(MouseEvent e) {
	// A double left click brings the frame in model column 0 of that row to front, wherever the
	// user moved that column. A click outside any row gives -1 and is ignored.
	if (e.getClickCount() == 2 && (e.getButton() == MouseEvent.BUTTON1)) {
	    JTable table = (JTable) e.getSource();
	    int row = table.rowAtPoint(e.getPoint());
	    if (row != -1) {
		ToolFrame frame = (ToolFrame) table.getValueAt(row, table.convertColumnIndexToView(0));
		desk.bringToFront(frame);
	    }
	} else if (e.isPopupTrigger()) {
	    showPopup(e);
	}
    }

    public void mouseReleased(MouseEvent e) {
	if (e.isPopupTrigger()) {
	    showPopup(e);
	}
    }

    public void mousePressed(MouseEvent e) {
	if (e.isPopupTrigger()) {
	    showPopup(e);
	}
    }

    private void showPopup(MouseEvent e) {
	JTable table = (JTable) e.getSource();
	int selSize = table.getSelectedRowCount();
	desk.preparePopup(table);

	// preparePopup runs even with no selection, but the menu is shown only when rows are selected.
	if (selSize != 0) {
	    desk.popupTable.show(table, e.getPoint().x, e.getPoint().y);
	}
    }
    
};
