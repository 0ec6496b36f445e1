/*
 * Opens the options dialog for the main frame it was built with when its button or menu item
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsAction implements ActionListener {
    final MainFrame frame;

    OptionsAction(final MainFrame aFrame) {
        frame = aFrame;
    }

    public void actionPerformed(final ActionEvent e) {
        OptionsDialog.showDialog(frame);
    }
}
