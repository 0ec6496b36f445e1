/*
 * Container listener on a popup menu that mirrors its contents on a button: after any item is
 * added or removed, the button shows the sole item's icon when exactly one remains, and no icon
 * otherwise.
 */
package unnamed;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

class MenuIconUpdater implements ContainerListener {
    final JPopupMenu popupMenu;

    final IconTarget menuButton;

    final DeskManager desk;

    MenuIconUpdater(final DeskManager aDesk, final JPopupMenu popupMenu,
	    final IconTarget aMenuButton) {
	desk = aDesk;
	this.popupMenu = popupMenu;
	menuButton = aMenuButton;
    }

    public void componentAdded(ContainerEvent e) {
	// The single sub-element must be a JCheckBoxMenuItem; with zero or two items, for example, the
	// icon is cleared.
	if (popupMenu.getSubElements().length == 1) {
	    JCheckBoxMenuItem item = (JCheckBoxMenuItem) popupMenu
		    .getSubElements()[0];
	    menuButton.setIcon(item.getIcon());
	} else {
	    menuButton.setIcon(null);
	}
    }

    public void componentRemoved(ContainerEvent e) {
	if (popupMenu.getSubElements().length == 1) {
	    JCheckBoxMenuItem item = (JCheckBoxMenuItem) popupMenu
		    .getSubElements()[0];
	    menuButton.setIcon(item.getIcon());
	} else {
	    menuButton.setIcon(null);
	}
    }
}
