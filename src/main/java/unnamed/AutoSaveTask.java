/*
 * Timer task: each run saves the main frame's state with only the third flag set.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 
 * Thread che gestisce l'autosave
 * 
 */
class AutoSaveTask extends TimerTask {

	final MainFrame frame;

	AutoSaveTask(final MainFrame aFrame) {
		frame = aFrame;
	}

	public void run() {
		frame.saveState(false, false, true);
	}
}
