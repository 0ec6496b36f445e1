/*
 * Routes the title-bar close through closeDialog, so that path also re-enables the parent frame
 * and disposes the dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RectifyDialogCloseAdapter extends WindowAdapter {

    final RectifyDialog dialog;

    RectifyDialogCloseAdapter(RectifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        super.windowClosing(e);
        dialog.closeDialog();
    }
}
