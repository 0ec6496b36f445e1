package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The close box of a BaseDialog closes it as its Close button does.
 */
class DialogClosingAdapter extends WindowAdapter {
    final BaseDialog dialog;

    DialogClosingAdapter(final BaseDialog aDialog) {
        dialog = aDialog;
    }

    public void windowClosing(final WindowEvent e) {
        dialog.closeDialog();
    }
}
