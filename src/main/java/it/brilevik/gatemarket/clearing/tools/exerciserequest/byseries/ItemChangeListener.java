/*
 * On each new selection in a combo, while the panel's listenersOn flag is set, asks the panel to
 * recompute the quantity through updateQuantity; deselection events are ignored.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener implements ItemListener{
    
    final ExerciseRequestPanel panel;
    
    ItemChangeListener(ExerciseRequestPanel panel){
        this.panel = panel;
    }
    
    public void itemStateChanged(ItemEvent e) {
        if (!panel.listenersOn) return;
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        
        // here the selected item is changed.
        panel.updateQuantity();
    }
    
}
