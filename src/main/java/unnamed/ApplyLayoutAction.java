/*
 * Action listener that saves the main frame's state with the first two flags set and the third
 * cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyLayoutAction implements ActionListener {
    final MainFrame frame;

    ApplyLayoutAction(final MainFrame mainFrame) {
        frame = mainFrame;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        frame.saveState(true, true, false);
    }
}
