/*
 * Popup menu listener that keeps a toggle button's selected state in step with its popup: selected
 * as the menu becomes visible, deselected as it becomes invisible.
 */
package unnamed;

import javax.swing.JToggleButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupToggleSync implements PopupMenuListener {
    final JToggleButton toggleButton;

    final DeskManager desk;

    PopupToggleSync(final DeskManager aDesk, final JToggleButton aToggleButton) {
	desk = aDesk;
	toggleButton = aToggleButton;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	toggleButton.setSelected(true);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	toggleButton.setSelected(false);
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
