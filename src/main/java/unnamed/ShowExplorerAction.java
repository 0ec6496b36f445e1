/*
 * Turns each action event it receives into a call to showExplorer on the desk manager given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowExplorerAction implements ActionListener {
    final DeskManager desk;

    ShowExplorerAction(final DeskManager aDesk) {
        desk = aDesk;
    }

    public void actionPerformed(final ActionEvent e) {
        desk.showExplorer();
    }
}
