package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * The main window's close box exits; minimising hides the active desk's frames, restoring shows them.
 */
class MainWindowListener extends WindowAdapter {
    final MainFrame frame;

    MainWindowListener(final MainFrame aFrame) {
        frame = aFrame;
    }

    public void windowClosing(final WindowEvent e) {
        new Thread(new ExitTask(frame, true, false)).start();
    }

    public void windowIconified(final WindowEvent e) {
        frame.desk.showDeskFrames(false);
    }

    public void windowDeiconified(final WindowEvent e) {
        SwingUtilities.invokeLater(new ResetMapTask(frame.desk));
    }
}
