/*
 * Cancel button listener: disposes the options dialog without calling commit, so pending tab edits
 * are not committed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsCancelListener implements ActionListener {
    final OptionsDialog dialog;

    OptionsCancelListener(final OptionsDialog anOptionsDialog) {
        dialog = anOptionsDialog;
    }

    public void actionPerformed(final ActionEvent e) {
        dialog.dispose();
    }
}
