/*
 * Action listener tied to one desk cell: every event makes the cell at the stored row and column
 * the active desk, passing no frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateAction implements ActionListener {
    final int rowIndex;

    final int colIndex;

    final DeskManager desk;

    ActivateAction(final DeskManager aDesk, final int rowIndex, final int colIndex) {
        this.desk = aDesk;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    public void actionPerformed(final ActionEvent e) {
        DeskManager.setActiveDesk(desk, rowIndex, colIndex, null);
    }
}
