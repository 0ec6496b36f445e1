package unnamed;

/**
 * Starts the client on the Swing thread.
 */
class StartTask implements Runnable {
    final Main main;

    final String user;

    StartTask(final Main aMain, final String aUser) {
        main = aMain;
        user = aUser;
    }

    public void run() {
        main.start(user);
    }
}
