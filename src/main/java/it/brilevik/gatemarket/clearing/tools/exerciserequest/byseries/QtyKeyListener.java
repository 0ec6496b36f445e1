/*
 * After each key release in the quantity field, installs a length-limited document that matches
 * the chosen exercise type, then asks the panel to update its state.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import unnamed.LocalizationUtil;
import unnamed.LimitedTextDocument;

class QtyKeyListener implements KeyListener {
    
    final ExerciseRequestPanel panel;
    
    QtyKeyListener(ExerciseRequestPanel panel) {
        this.panel = panel;
    }
    
    public void keyTyped(KeyEvent evt){}
    
    public void keyPressed(KeyEvent evt) {}
    
    public void keyReleased(KeyEvent evt) {
        
        // The selection is compared with localized labels for the configured language, so the
        // combo items must be exactly those strings. Early exercise allows 4 characters, exercise
        // by exception allows 6, and any other type keeps the current document. The text is read
        // first and set again because setDocument replaces the field's content.
        if (panel.exTypeComboBox.getSelectedItem().equals(LocalizationUtil.getString(panel.owner.getTool().getConfig().getLanguage(),"EARLY_EXERCISE_ITEM"))) {
            String str = panel.qtyTextField.getText();
            panel.qtyTextField.setDocument(new LimitedTextDocument(4));
            panel.qtyTextField.setText(str);
        }
        else {
            if (panel.exTypeComboBox.getSelectedItem().equals(LocalizationUtil.getString(panel.owner.getTool().getConfig().getLanguage(),"EXERCISE_BY_EXCEPTION_ITEM"))) {
                String str = panel.qtyTextField.getText();
                panel.qtyTextField.setDocument(new LimitedTextDocument(6));
                panel.qtyTextField.setText(str);
            }
        }
        panel.updateState();
    }
    
}
