package unnamed;

import java.awt.Window;

/**
 * Closes every window of the client; after a log off, the login starts again.
 */
class CloseWindowsTask implements Runnable {
    final Main main;

    final boolean exit;

    CloseWindowsTask(final Main aMain, final boolean anExit) {
        main = aMain;
        exit = anExit;
    }

    public void run() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            windows[i].dispose();
        }
        main.frame = null;
        if (!exit) {
            main.start(null);
        }
    }
}
