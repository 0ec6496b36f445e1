/*
 * Keeps one line connection to the session server and reads it on a daemon thread, queuing each
 * received object, error and connection event on the Swing thread through DeliverTask. connect
 * opens the connection and then start launches the reader; send and close act on whatever
 * connection is current at the time. The volatile connection field is shared by the caller's
 * thread and the reader, so each method copies it into a local before using it.
 */
package unnamed;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * The client's connection to the session server. What it receives reaches
 * onMessage, onError and onNotification on the Swing thread; a keyed error
 * reaches onMessage as a KeyedMessage holding the Throwable.
 */
public abstract class MessageChannel implements Runnable {

    private volatile LineConnection connection;

    /**
     * @param address "host:port"; null means the configured gateway.address
     */
    public void connect(String address) throws ChannelException {
        // With no address given, the gateway.address setting is read from a fresh
        // ChannelConfiguration.
        if (address == null) {
            address = new ChannelConfiguration().get("gateway.address");
        }
        try {
            connection = LineConnection.open(address);
        } catch (IOException e) {
            throw new ChannelException("Cannot reach the session server at " + address, e);
        }
        start();
    }

    /** Starts the reader thread. */
    protected void start() {
        Thread reader = new Thread(this, "MessageChannel");
        // A daemon thread, so an open channel does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        // This event marks the start; run sends another when the reader ends.
        deliver(new ChannelEvent());
    }

    public void send(Object message) throws ChannelException {
        // Read once into a local, so a concurrent close cannot null it between the check and the
        // write.
        LineConnection c = connection;
        if (c == null) {
            throw new ChannelException("Not connected to the session server");
        }
        try {
            c.write(message);
        } catch (IOException e) {
            throw new ChannelException("Cannot send to the session server", e);
        }
    }

    public void close() {
        LineConnection c = connection;
        // Cleared before closing, so the reader no longer sees its connection as current and ends
        // without reporting a loss.
        connection = null;
        if (c != null) {
            c.close();
        }
    }

    public abstract void onMessage(Object o);

    public void onError(Throwable t) {
    }

    protected void onNotification(ChannelEvent event) {
    }

    public void run() {
        LineConnection c = connection;
        try {
            Object o;
            while ((o = c.read()) != null) {
                // An unkeyed error is delivered as the bare Throwable; a keyed one is wrapped in a
                // KeyedMessage, so the key travels with it.
                if (o instanceof KeyedException && ((KeyedException)o).getKey() == null) {
                    deliver(((KeyedException)o).getThrowable());
                } else if (o instanceof KeyedException) {
                    KeyedMessage m = new KeyedMessage();
                    m.setKey(((KeyedException)o).getKey());
                    m.setMessage(((KeyedException)o).getThrowable());
                    deliver(m);
                } else {
                    deliver(o);
                }
            }
        } catch (IOException e) {
            // reported below
        }
        // A loss is reported only if the connection is still the one this reader started with;
        // after close() has cleared it, no error is sent.
        if (connection == c) {
            connection = null;
            deliver(new ChannelException("Connection to the session server lost"));
        }
        // Whether the stream ended, failed or was closed, a closing ChannelEvent always follows.
        deliver(new ChannelEvent());
    }

    private void deliver(Object item) {
        SwingUtilities.invokeLater(new DeliverTask(this, item));
    }
}
