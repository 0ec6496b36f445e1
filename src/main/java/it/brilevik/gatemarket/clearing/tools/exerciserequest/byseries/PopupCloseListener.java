/*
 * When the auto-complete combo's popup is about to close, inspects the AWT event being dispatched
 * to decide whether the choice was cancelled. A cancel rolls the editor text back; otherwise the
 * selected item is copied into the editor and its oldValue.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupCloseListener implements PopupMenuListener {
    
    final ExerciseRequestPanel dialogPanel;
    final AutoCompleteEditor comboEditor;
    
    PopupCloseListener(AutoCompleteEditor comboEditor, ExerciseRequestPanel dialogPanel) {
        super();
        this.comboEditor = comboEditor;
        this.dialogPanel = dialogPanel;
    }
    
    
    public void popupMenuCanceled(PopupMenuEvent e) {}
    
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Escape counts as a cancel, as does a mouse event from any source other than the popup's
        // JList, such as a click elsewhere. Other keys such as Enter, a click on a list row, or no
        // current event all count as accepting.
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        boolean canceled = false;
        
        if (currentEvent instanceof KeyEvent) {
            canceled = ((KeyEvent)currentEvent).getKeyCode() == KeyEvent.VK_ESCAPE;
            
        } else if (currentEvent instanceof MouseEvent) {
            Object source = ((MouseEvent)currentEvent).getSource();
            canceled = (!(source instanceof JList));
        }
        if (canceled) {
            comboEditor.rollback();
        } else {
            // The selected item is cast to String, so the combo must hold Strings. Storing it as
            // oldValue makes getItem return the text as a String from then on.
            String itemText = (String)comboEditor.comboBox.getSelectedItem();
            comboEditor.editor.setText(itemText);
            comboEditor.oldValue = itemText;
        }
    }
    
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
    
}
