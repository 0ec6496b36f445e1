/*
 * Passes every key release in the component it is attached to on to the panel's onKeyReleased,
 * without looking at the key.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseListener extends KeyAdapter{
    
    final ExerciseRequestPanel panel;
    
    KeyReleaseListener(ExerciseRequestPanel panel) {
        super();
        this.panel = panel;
    }
    
    public void keyReleased(KeyEvent evt) {
        panel.onKeyReleased();
    }
    
}
