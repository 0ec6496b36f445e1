/*
 * Holds one line connection to the clearing system. connect opens it and starts a daemon reader
 * thread, send writes requests on the caller's thread, and run hands every object read to the
 * listener as either a result or an error. setListener must be called before connect or send,
 * because both paths call the listener without checking it. close ends the connection.
 */
package unnamed;

import it.brilevik.gatemarket.server.util.ServerException;

import java.io.IOException;

/**
 * A session's connection to the clearing system: it sends requests and hands
 * each answer, or error, to its listener from its reader thread.
 */
public class WorkerChannel implements Runnable {

    private ResponseListener listener;
    private LineConnection connection;

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * @param address "host:port"; null means the configured backend.address
     */
    public void connect(String address) throws ServerException {
        // A null address is read from the backend.address setting.
        if (address == null) {
            address = new ChannelConfiguration().get("backend.address");
        }
        try {
            connection = LineConnection.open(address);
        } catch (IOException e) {
            // The IOException becomes a ServerException whose message names the address that could
            // not be reached, and no reader thread is started.
            throw new ServerException("Cannot reach the clearing system at " + address + ": " + e.getMessage(), e);
        }
        Thread reader = new Thread(this, "WorkerChannel");
        // The thread is a daemon, so an open connection does not keep the JVM alive on its own.
        reader.setDaemon(true);
        reader.start();
    }

    public void send(Object message) {
        // Sending before connect is reported to the listener rather than thrown.
        if (connection == null) {
            listener.sendError(new ChannelError("Not connected to the clearing system"));
            return;
        }
        try {
            connection.write(message);
        } catch (IOException e) {
            listener.sendError(new ChannelError(e));
        }
    }

    public void close() {
        if (connection != null) {
            connection.close();
        }
    }

    public void run() {
        try {
            Object o;
            // A null read means the stream has ended, so the loop and the thread stop without
            // telling the listener.
            while ((o = connection.read()) != null) {
                // A keyed exception arrives as an ordinary object on the line and is unwrapped, so
                // the listener gets the throwable it carries.
                if (o instanceof KeyedException) {
                    listener.sendError(((KeyedException)o).getThrowable());
                } else {
                    listener.sendResult(o);
                }
            }
        } catch (IOException e) {
            // A read failure is reported once and ends the reader thread.
            listener.sendError(new ChannelError(e));
        }
    }
}
