package unnamed;

import it.brilevik.gatemarket.logger.LogWriter;

import java.io.IOException;
import java.util.logging.Level;

/**
 * A worker of the session server: it receives the objects read from its
 * connection in forward() and writes its answers with reply()/replyError().
 * The constructor runs start(), so that a worker is ready before it is attached.
 */
public abstract class ChannelWorker implements Runnable {

    protected Object context;

    private LineConnection connection;

    protected ChannelWorker() {
        start();
    }

    protected abstract void start();

    public abstract void close();

    protected abstract void forward(Object message);

    public abstract RequestHandler getHandler();

    public void init(Object context) {
        this.context = context;
    }

    /** Reads the connection on a daemon thread, forwarding each object, and closes at its end. */
    public void serve(LineConnection connection) {
        this.connection = connection;
        Thread reader = new Thread(this, getClass().getSimpleName());
        reader.setDaemon(true);
        reader.start();
    }

    public void run() {
        try {
            Object message;
            while ((message = connection.read()) != null) {
                forward(message);
            }
        } catch (IOException e) {
            LogWriter.log("unnamed", Level.WARNING, "Connection lost: " + e.getMessage());
        } finally {
            close();
            connection.close();
        }
    }

    protected void reply(Object message) {
        try {
            connection.write(message);
        } catch (IOException e) {
            LogWriter.log("unnamed", Level.WARNING, "Answer not sent: " + e.getMessage());
        }
    }

    protected void replyError(Throwable error) {
        reply(error);
    }
}
