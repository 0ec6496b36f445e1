package unnamed;

import java.util.Timer;

import javax.swing.SwingUtilities;

/**
 * The client's start: the user, the user's reference data, the main window with its saved layout and the
 * autosave timer.
 */
public class Main {
    /** The one connection of the program to the session server (not connected before the login). */
    static volatile MessageDispatcher dispatcher = new MessageDispatcher();

    final ToolApi toolApi = new ToolApi();

    final ToolManager toolManager = new ToolManager();

    final ILoginTool loginTool = new LoginTool();

    volatile MainFrame frame;

    private Timer timer;

    /**
     * @param args the user name, else the login tool asks for it
     */
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(new StartTask(new Main(), args.length > 0 ? args[0] : null));
    }

    /** Logs the user in and asks for the user's reference data; with no user given, the login tool asks. */
    void start(final String userName) {
        String user = userName != null ? userName : loginTool.login();
        if (user == null) {
            finalizeToolApi(true);
            return;
        }
        ReferenceDataListener listener = new ReferenceDataListener(this, user);
        try {
            dispatcher = new MessageDispatcher();
            Integer key = ApplicationFrame.nextKey();
            dispatcher.registerHandler(key, listener);
            dispatcher.connect(null);
            ServiceMessage request = new ServiceMessage("REFERENCE_DATA");
            request.setParameter("User", user);
            dispatcher.sendMessage(key, request);
        } catch (ChannelException e) {
            listener.sendError(e);
        }
    }

    /** Opens the main window once the user's reference data is in DataStorage. */
    void open(final String user) {
        AppConfig.load(user);
        frame = new MainFrame(this, user);
        frame.setVisible(true);
        frame.restoreEnvironment();
        frame.startuping = false;
        long period = AppConfig.autosaveSeconds * 1000L;
        timer = new Timer("autosave", true);
        timer.schedule(new AutoSaveTask(frame), period, period);
    }

    /**
     * Stops the autosave, closes the connection and the client's windows; on exit the program ends with them, after a
     * log off the login starts again.
     */
    void finalizeToolApi(final boolean finalizeLogin) {
        if (timer != null) {
            timer.cancel();
        }
        if (dispatcher != null) {
            dispatcher.close();
        }
        SwingUtilities.invokeLater(new CloseWindowsTask(this, finalizeLogin));
    }
}
