/*
 * Centres the series info dialog on the main frame and disables the frame while the dialog is
 * open. It preselects the series shown in the series combo, then shows the dialog; the dialog's
 * closeDialog re-enables the frame.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * description: opens the serie info dialog for the selected series.
 */
class ShowSerieInfoListener implements ActionListener {
    
    final ExerciseRequestPanel panel;
    
    ShowSerieInfoListener (ExerciseRequestPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent e) {
        panel.serieInfoDialog.setLocationRelativeTo(panel.owner);
        panel.owner.setEnabled(false);
        // Index -1 means nothing is selected, so the dialog opens without a preselected series.
        if (panel.seriesComboBox.getSelectedIndex() != -1) {
            panel.serieInfoDialog.selectSeries((String)(panel.seriesComboBox.getSelectedItem()));
        }
        panel.serieInfoDialog.setVisible(true);
    }
    
}
