/*
 * Window listener that disposes the options dialog when the user closes its window, without
 * committing any changes.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OptionsWindowListener extends WindowAdapter {
    final OptionsDialog dialog;

    OptionsWindowListener(final OptionsDialog parentDialog) {
        dialog = parentDialog;
    }

    public void windowClosing(final WindowEvent e) {
        dialog.dispose();
    }
};
