/*
 * Carries encoded objects over a socket, one per UTF-8 line. The first character is the object's
 * type code from InstanceResolver, and the rest is its encode text. write builds and flushes a
 * whole line under the object's lock. read makes an instance from the code and decodes the rest
 * from offset 1. close marks the connection closed before closing the socket, so a read blocked at
 * that moment ends quietly.
 */
package unnamed;

import it.brilevik.trsp.pack.inst.InstanceResolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A socket that carries one encoded object per line: its type code, then its encode() text.
 */
public class LineConnection {

    private final Socket socket;
    private final BufferedReader reader;
    private final Writer writer;
    private volatile boolean closed;

    public LineConnection(Socket socket) throws IOException {
        this.socket = socket;
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    }

    /** Connects to an address "host:port" (giving up after 5 seconds). */
    public static LineConnection open(String address) throws IOException {
        Socket socket = new Socket();
        socket.connect(parse(address), 5000);
        return new LineConnection(socket);
    }

    public static InetSocketAddress parse(String address) {
        // The port is taken after the last colon: "localhost:9000" gives host "localhost" and port
        // 9000.
        int colon = address.lastIndexOf(':');
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    /**
     * Synchronized so lines written from several threads don't interleave; each message is flushed
     * at once.
     */
    public synchronized void write(Object message) throws IOException {
        Encodable e = (Encodable)message;
        StringBuilder line = new StringBuilder();
        line.append((char)InstanceResolver.getInstance().getTypeCode(e));
        e.encode(line, 0);
        writer.write(line.append('\n').toString());
        writer.flush();
    }

    /** @return the next object, or null at the end of the stream or once closed */
    public Object read() throws IOException {
        String line;
        try {
            line = reader.readLine();
        } catch (IOException e) {
            // A read blocked when close() ran fails with an exception; the closed flag turns that
            // into an ordinary end of stream.
            if (closed) {
                return null;
            }
            throw e;
        }
        if (line == null) {
            return null;
        }
        try {
            Encodable e = (Encodable)InstanceResolver.getInstance().createInstance((byte)line.charAt(0));
            e.decode(line, 1, 0);
            return e;
        } catch (ReflectiveOperationException e) {
            throw new IOException("Unreadable line", e);
        }
    }

    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
