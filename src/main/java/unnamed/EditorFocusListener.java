/*
 * Window focus listener that, when the window loses focus, discards any cell edit in progress on
 * the desk table; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class EditorFocusListener implements WindowFocusListener {
    final DeskManager desk;

    EditorFocusListener(final DeskManager aDesk) {
    	desk = aDesk;
    }

    public void windowGainedFocus(WindowEvent e) {
    }

    public void windowLostFocus(WindowEvent e) {
	if (desk.table.isEditing()) {
	    desk.table.removeEditor();
	}
    }
}
