package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;

import javax.swing.JOptionPane;

/**
 * The answer to the login's reference-data request: the data goes to DataStorage and the main window
 * opens; a refusal is shown and the program ends. Later channel events are not the login's.
 */
class ReferenceDataListener implements ResponseListener {
    final Main main;

    final String user;

    private boolean answered;

    ReferenceDataListener(final Main aMain, final String aUser) {
        main = aMain;
        user = aUser;
    }

    public void sendResult(final Object message) {
        if (!answered) {
            answered = true;
            DataStorage.getInstance().load((ServiceMessage) message);
            main.open(user);
        }
    }

    public void sendError(final Throwable t) {
        if (!answered) {
            answered = true;
            JOptionPane.showMessageDialog(null, t.getMessage(), "Log in", JOptionPane.ERROR_MESSAGE);
            main.finalizeToolApi(true);
        }
    }

    public void onNotification(final ChannelEvent e) {
    }
}
