package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The session server: it accepts client connections on loopback and serves
 * each with its own SessionManager, which keeps one ClientSession per key.
 */
public class GatewayServer implements Runnable {

    private final ServerSocket server;

    /** @param port the port, 0 for a free one */
    public GatewayServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Runs the accept loop on a daemon thread. */
    public void start() {
        Thread acceptor = new Thread(this, getClass().getSimpleName());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public void run() {
        try {
            while (true) {
                createWorker().serve(new LineConnection(server.accept()));
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** The worker that serves one accepted connection. */
    protected ChannelWorker createWorker() {
        SessionManager manager = new SessionManager();
        manager.init(new ClientContext(new ChannelConfiguration()));
        return manager;
    }

    public static void main(String[] args) throws IOException {
        GatewayServer server = new GatewayServer(LineConnection.parse(new ChannelConfiguration().get("gateway.address")).getPort());
        System.out.println("Session server listening on port " + server.getPort());
        server.run();
    }
}
