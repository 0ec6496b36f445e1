/*
 * Drop target listener that clicks a button after a drag rests on it: dragEnter records the
 * component under the drag as the target button and starts a one-shot 500 ms timer unless that
 * button is already selected, while dragExit and drop stop the timer; if it expires,
 * HoverClickAction clicks the recorded button.
 */
package unnamed;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.AbstractButton;
import javax.swing.Timer;

class DropHoverListener implements DropTargetListener {
        private Timer hoverTimer;

        Runnable pendingTask;

        AbstractButton targetButton;
        
        final DeskManager desk;
        
        public void dragEnter(DropTargetDragEvent e) {
    		// The drop target's component must be an AbstractButton, or this cast throws
    		// ClassCastException.
    		targetButton = (AbstractButton) e.getDropTargetContext()
    			.getComponent();
    		if (!targetButton.isSelected()) {
    		    startTimer();
    		}
        }

        public void dragOver(DropTargetDragEvent e) {
        }

        public void dropActionChanged(DropTargetDragEvent e) {
        }

        public void dragExit(DropTargetEvent e) {
    		stopTimer();
        }

        public void drop(DropTargetDropEvent e) {
    		stopTimer();
        }

        private void startTimer() {
    		if (hoverTimer != null) {
    		    hoverTimer.start();
    		}
        }

        private void stopTimer() {
    		if (hoverTimer != null) {
    		    hoverTimer.stop();
    		}
        }
        
        public DropHoverListener(final DeskManager aDesk) {
        	desk = aDesk;
    		// Timer che, allo scadere, clicca il pulsante sotto il trascinamento.
    		hoverTimer = new Timer(500, new HoverClickAction(this, desk));
    		hoverTimer.setRepeats(false);
        }
    }
