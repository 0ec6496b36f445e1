/*
 * Closes the rectify dialog when its Close button is pressed, through the owner's closeDialog,
 * which also re-enables the parent frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RectifyCloseListener implements ActionListener {

    final RectifyPanel panel;

    RectifyCloseListener(RectifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.owner.closeDialog();
    }
}
