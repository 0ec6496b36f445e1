/*
 * Shows a popup menu under the toggle button that fired and records it as the desk's currently
 * open popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

class PopupOpenAction implements ActionListener {
    final JPopupMenu popupMenu;

    final DeskManager desk;

    PopupOpenAction(final DeskManager aDesk, final JPopupMenu aPopupMenu) {
	desk = aDesk;
	popupMenu = aPopupMenu;
    }

    public void actionPerformed(ActionEvent e) {
	JToggleButton button = (JToggleButton) e.getSource();
	// A y offset of the button height puts the menu's top-left corner at the button's bottom-left.
	popupMenu.show(button, 0, button.getSize().height);
	popupMenu.updateUI();
	desk.actualOpenPopup = popupMenu;
    }
}
