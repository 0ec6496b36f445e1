/*
 * Watches desk buttons and, on the platform's popup trigger, shows the desk's rename menu at the
 * click point.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * The popup trigger on a desk button offers to rename that desk.
 */
class RenamePopupListener extends MouseAdapter {
    final DeskManager desk;

    RenamePopupListener(final DeskManager aDesk) {
        desk = aDesk;
    }

    /**
     * Checked on both press and release, because platforms raise the popup trigger on different
     * ones.
     */
    public void mousePressed(final MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(final MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            AbstractButton button = (AbstractButton) e.getSource();
            // The button and its current text are stored on the desk before the menu opens, so the
            // menu's actions can read which desk to rename and its old name.
            desk.selectedButton = button;
            desk.currentName = button.getText();
            desk.renameMenu.show(button, e.getX(), e.getY());
        }
    }
}
