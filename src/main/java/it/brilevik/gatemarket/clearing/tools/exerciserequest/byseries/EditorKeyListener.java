/*
 * Passes key releases in the auto-complete text field on to AutoCompleteEditor.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EditorKeyListener implements KeyListener{
    
    final AutoCompleteEditor comboEditor;
    
    EditorKeyListener(AutoCompleteEditor comboEditor) {
        super();
        this.comboEditor = comboEditor;
    }
    
    public void keyTyped(KeyEvent keyEvent) {}
    
    public void keyPressed(KeyEvent keyEvent) {}
    
    public void keyReleased(KeyEvent keyEvent) {
        char ch = keyEvent.getKeyChar();
        int kc = keyEvent.getKeyCode();
        
        // Page and arrow keys are left to the combo's own list navigation, so they do not rerun
        // the prefix search. Escape with the popup closed restores the selected item's text. Any
        // other key, including Escape while the popup is open, goes to handleCharTyped.
        if (kc == KeyEvent.VK_PAGE_DOWN || kc == KeyEvent.VK_PAGE_UP
        || kc == KeyEvent.VK_UP || kc == KeyEvent.VK_DOWN) {
            return;
        } else if (kc == KeyEvent.VK_ESCAPE && !comboEditor.comboBox.isPopupVisible()) {
            comboEditor.rollback();
        } else {
            comboEditor.handleCharTyped(ch);
        }
    }
    
}
