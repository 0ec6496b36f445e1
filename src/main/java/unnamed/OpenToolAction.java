/*
 * Action listener that opens the tool launcher for the main frame with the tool list fetched at
 * click time.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenToolAction implements ActionListener {
	final MainFrame frame;

	OpenToolAction(final MainFrame aFrame) {
		frame = aFrame;
	}

	public void actionPerformed(ActionEvent e) {
		ToolLauncher.open(frame, frame.toolApi.getTools());
	}
}
