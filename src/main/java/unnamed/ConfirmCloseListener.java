/*
 * Disables the rectify position panel's OK button, so it cannot fire again, and then calls
 * closeDialog on that panel's owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmCloseListener implements ActionListener {

    final RectifyPositionPanel2 rectifyPanel;

    ConfirmCloseListener(RectifyPositionPanel2 rectifyPanel) {
        this.rectifyPanel = rectifyPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        rectifyPanel.okButton.setEnabled(false);
        rectifyPanel.owner.closeDialog();
    }
}
