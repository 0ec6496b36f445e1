package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * Runs a desk's frame-menu item: the check mark tells whether the frame is shown.
 */
class MenuItemRunnable {
    final DeskManager desk;

    MenuItemRunnable(final DeskManager aDesk) {
        desk = aDesk;
    }

    void execute(final JPopupMenu popup, final ToolFrame frame) {
        popup.setVisible(false);
        desk.actualOpenPopup = null;
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) desk.items.get(frame);
        desk.setVisibleFrame(frame, item == null || item.isSelected());
    }
}
