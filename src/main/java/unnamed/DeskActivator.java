/*
 * Records which desk cell is active and redraws the desk around it. setActiveFrame stores the row
 * and column and logs the frame's title, then refreshDesk clears the desk's shared map if present,
 * calls showDeskFrames(false) before moving the active desk location and showDeskFrames(true)
 * after it, logging the new location in between.
 */
package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;
import it.brilevik.gatemarket.logger.LogWriter;

import java.util.logging.Level;

class DeskActivator {

    final DeskManager desk;

    private int row;

    private int col;

    public DeskActivator(final DeskManager aDesk) {
	desk = aDesk;
	row = 0;
	col = 0;
    }

    public void setActiveFrame(final int r, final int c,
	    final ToolFrame toolFrame) {
	row = r;
	col = c;
	StringBuffer sb = new StringBuffer().append("set active frame [").append(
		toolFrame != null ? toolFrame.getTitle() : "null").append("]");
        LogWriter.log(DeskManager.DESK,
		Level.CONFIG, sb.toString() + "\n");
	refreshDesk(toolFrame);
    }

    private void refreshDesk(final ToolFrame frame) {
	if (desk.m != null)
	    desk.m.clear();
	desk.showDeskFrames(false);
	desk.activeDesk.setLocation(row, col);
	StringBuffer sb = new StringBuffer().append("set active desk ")
		.append(desk.activeDesk);
	LogWriter.log(DeskManager.DESK,
		Level.CONFIG, sb.toString() + "\n");
	desk.showDeskFrames(true);
	// The given frame is made visible only when it is non-null and does not already have focus.
	if (frame != null && !frame.hasFocus()) {
	    frame.setVisible(true);
	}
    }
}
