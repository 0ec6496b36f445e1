/*
 * Ok button listener: commits the options tabs first, then disposes the dialog, so changes are
 * applied before it closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsOkListener implements ActionListener {
    final OptionsDialog dialog;

    OptionsOkListener(final OptionsDialog anOptionsDialog) {
        dialog = anOptionsDialog;
    }

    public void actionPerformed(final ActionEvent e) {
        dialog.commit();
        dialog.dispose();
    }
};
