/*
 * Sends the dialog's window-close request to closeDialog, which hides the dialog and re-enables
 * its owner, since the dialog's own close operation does nothing.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {
    
    final SerieInfoDialog dialog;
    
    DialogCloseAdapter (SerieInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    public void windowClosing(WindowEvent e) {
        dialog.closeDialog();
    }
    
}
