package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * description: this class is the listener on the OK button on serie info panel.
 */
class OkButtonListener implements ActionListener {

    final SerieInfoPanel panel;

    OkButtonListener(SerieInfoPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.selectCurrentRow();
        panel.actionListener.onAccept();
    }

}
