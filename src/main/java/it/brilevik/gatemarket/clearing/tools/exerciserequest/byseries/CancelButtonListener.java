package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * description: this class is the listener on the cancel button on serie info panel.
 */
class CancelButtonListener implements ActionListener {
    
    final SerieInfoPanel panel;
    
    CancelButtonListener (SerieInfoPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Delegates to the panel's listener, which must be set before the button can be pressed.
        panel.actionListener.onCancel();
    }
    
}
