/*
 * Closes the auto-complete combo's popup when Enter fires an action in its text field.
 * PopupCloseListener then treats the Enter key event as acceptance and copies the selected item
 * into the text.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorActionListener implements ActionListener{
    
    final ExerciseRequestPanel dialogPanel;
    final AutoCompleteEditor comboEditor;
    
    EditorActionListener(AutoCompleteEditor comboEditor, ExerciseRequestPanel dialogPanel) {
        this.comboEditor = comboEditor;
        this.dialogPanel = dialogPanel;
    }
    
    public void actionPerformed(ActionEvent ae) {
        comboEditor.comboBox.hidePopup();
    }
    
}
