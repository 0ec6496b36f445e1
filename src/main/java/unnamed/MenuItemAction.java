/*
 * Action listener bound to one popup menu and one tool frame; each event hands both to the desk's
 * menuItemRunnable to execute.
 */
package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

class MenuItemAction implements ActionListener {
    final JPopupMenu popupMenu;

    final ToolFrame frame;

    final DeskManager desk;

    MenuItemAction(final DeskManager aDesk, JPopupMenu popupMenu, final ToolFrame frame) {
	desk = aDesk;
	this.popupMenu = popupMenu;
	this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
	desk.menuItemRunnable.execute(popupMenu, frame);
    }
}
