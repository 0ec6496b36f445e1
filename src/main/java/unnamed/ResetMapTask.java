/*
 * Runnable that shows the desk frames, then gives the desk a fresh, empty map.
 */
package unnamed;

import java.util.HashMap;

class ResetMapTask implements Runnable {
    final DeskManager desk;

    ResetMapTask(DeskManager deskManager) {
	desk = deskManager;
    }

    public void run() {
	desk.showDeskFrames(true);
	desk.m = new HashMap();
    }
}
