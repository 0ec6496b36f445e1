package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exit (finalizeLogin true) or log off, on a thread of its own.
 */
class ExitAction implements ActionListener {
    final MainFrame frame;

    final boolean finalizeLogin;

    ExitAction(final MainFrame aFrame, final boolean aFinalizeLogin) {
        frame = aFrame;
        finalizeLogin = aFinalizeLogin;
    }

    public void actionPerformed(final ActionEvent e) {
        new Thread(new ExitTask(frame, finalizeLogin, false)).start();
    }
}
