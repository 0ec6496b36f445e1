/*
 * Apply button listener: commits the options tabs through the dialog and leaves it open, unlike
 * the Ok listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsApplyListener implements ActionListener {
    final OptionsDialog dialog;

    OptionsApplyListener(final OptionsDialog anOptionsDialog) {
        dialog = anOptionsDialog;
    }

    public void actionPerformed(final ActionEvent e) {
        dialog.commit();
    }
}
