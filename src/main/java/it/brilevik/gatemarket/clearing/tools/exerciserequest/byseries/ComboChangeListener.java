/*
 * Forwards each new selection in a combo to the panel's updateState, but only while the panel's
 * listenersOn flag is set; deselection events are ignored.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboChangeListener implements ItemListener {
    
    final ExerciseRequestPanel panel;
    
    ComboChangeListener(ExerciseRequestPanel panel) {
        this.panel = panel;
    }
    
    public void itemStateChanged(ItemEvent e) {
        if (!panel.listenersOn) return;
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        
        // here the selected item is changed.
        panel.updateState();
    }
    
}
