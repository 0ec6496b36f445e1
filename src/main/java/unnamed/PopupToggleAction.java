/*
 * Action listener that, when the popup holds exactly one item, clicks that item directly instead
 * of showing the menu; otherwise it forwards the event to the wrapped listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

class PopupToggleAction implements ActionListener {
    final JPopupMenu popupMenu;

    final ActionListener listener;

    final DeskManager desk;

    PopupToggleAction(final DeskManager aDesk, final JPopupMenu popupMenu,
	    final ActionListener listener) {
	this.desk = aDesk;
	this.popupMenu = popupMenu;
	this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
	// The single sub-element must be a JCheckBoxMenuItem, or the cast throws.
	if (popupMenu.getSubElements().length == 1) {
	    JCheckBoxMenuItem item = (JCheckBoxMenuItem) popupMenu
		    .getSubElements()[0];
	    item.doClick();
	} else {
	    listener.actionPerformed(e);
	}
    }
}
