/*
 * Item listener that keeps the explorer window always on top exactly while the watched item is
 * selected, and turns it off otherwise.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AlwaysOnTopListener implements ItemListener {
    final DeskManager desk;

    AlwaysOnTopListener(final DeskManager aDesk) {
    	desk = aDesk;
    }

    public void itemStateChanged(final ItemEvent e) {
    	desk.explorer.setAlwaysOnTop(e.getStateChange() == ItemEvent.SELECTED);
    }
}
