package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * description: this class notifies the panel when an item is selected or deselected.
 */
class ToggleStateListener implements ItemListener {
    
    final ExerciseRequestPanel panel;
    
    ToggleStateListener (ExerciseRequestPanel panel) {
        this.panel = panel;
    }
    
    public void itemStateChanged(ItemEvent e) {
        // ItemEvent has only SELECTED and DESELECTED, so every other change is a deselection.
        if (ItemEvent.SELECTED == e.getStateChange()) {
            panel.onItemSelected();
        } else {
            panel.onItemDeselected();
        }
    }
    
}
