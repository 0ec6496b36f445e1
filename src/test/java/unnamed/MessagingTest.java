/*
 * Tests MessageDispatcher and the message codec against a ClearingServerStub and a GatewayServer,
 * started once per class on free loopback ports. Their addresses are published through the
 * backend.address and gateway.address system properties. Handlers are registered under integer
 * keys before connect. Each test checks that answers, server refusals, an unreachable backend and
 * a dropped connection reach the right Answers listener, which also records whether delivery
 * happened on the Swing thread. The codec test turns KeyedMessage and KeyedException values into
 * one line of text and back through InstanceResolver's type codes, then compares the re-encoded
 * text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import clearing.ClearingServerStub;
import it.brilevik.gatemarket.server.util.ServerException;
import it.brilevik.trsp.pack.inst.InstanceResolver;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MessagingTest {

    private static ClearingServerStub stub;
    private static GatewayServer gateway;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets each server take a free port, which getPort then reports for the address
        // properties.
        stub = new ClearingServerStub(0);
        stub.start();
        gateway = new GatewayServer(0);
        gateway.start();
        // MessageDispatcher takes its backend address from these properties, as the unreachable
        // case below shows by changing backend.address.
        System.setProperty("backend.address", address(stub.getPort()));
        System.setProperty("gateway.address", address(gateway.getPort()));
    }

    @AfterClass
    public static void stopServers() {
        gateway.close();
        stub.close();
        // The properties are cleared so that later test classes in the same JVM do not aim at the
        // closed ports.
        System.clearProperty("backend.address");
        System.clearProperty("gateway.address");
    }

    @Test
    public void eachKeyGetsTheAnswerToItsOwnRequest() throws Exception {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Answers trader = new Answers();
        Answers viewer = new Answers();
        dispatcher.registerHandler(1, trader);
        dispatcher.registerHandler(2, viewer);
        // connect(null) is used wherever the configured servers are wanted; the lost-connection
        // test passes an explicit address instead.
        dispatcher.connect(null);
        // Two requests leave back to back on keys 1 and 2, and each listener must receive only the
        // reply naming its own user, so replies are routed by key and not by the order they
        // arrive.
        dispatcher.sendMessage(1, referenceData("trader1"));
        dispatcher.sendMessage(2, referenceData("viewer1"));
        ServiceMessage answer = (ServiceMessage)trader.next();
        assertEquals("REFERENCE_DATA", answer.getOperation());
        assertEquals("trader1", answer.getParameter("User"));
        answer = (ServiceMessage)viewer.next();
        assertEquals("viewer1", answer.getParameter("User"));
        dispatcher.close();
    }

    @Test
    public void refusalsReachTheKeyAsErrors() throws Exception {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Answers answers = new Answers();
        dispatcher.registerHandler(3, answers);
        dispatcher.connect(null);
        dispatcher.sendMessage(3, referenceData("bob"));
        // The server's refusal reaches the key's listener as a ServerException that keeps the
        // server's message.
        Throwable refusal = (Throwable)answers.next();
        assertEquals(ServerException.class, refusal.getClass());
        assertEquals("Unknown user: bob", refusal.getMessage());
        dispatcher.close();

        // Binding port 0 and closing the socket at once gives a loopback port with nothing
        // listening, so the next connection attempt is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("backend.address", address(closed.getLocalPort()));
        try {
            dispatcher = new MessageDispatcher();
            dispatcher.registerHandler(4, answers);
            dispatcher.connect(null);
            dispatcher.sendMessage(4, referenceData("trader1"));
            // Failure to reach the backend is reported to the key's listener as a ChannelError
            // rather than thrown by connect or sendMessage.
            Throwable unreachable = (Throwable)answers.next();
            assertEquals(ChannelError.class, unreachable.getClass());
            assertTrue(unreachable.getMessage().startsWith("Cannot reach the clearing system at "));
            dispatcher.close();
        } finally {
            // Restored in finally so the remaining tests still reach the stub even if this one
            // fails.
            System.setProperty("backend.address", address(stub.getPort()));
        }
    }

    @Test
    public void lostConnectionIsToldToEveryListener() throws Exception {
        // A bare ServerSocket with a backlog of 1 accepts the dispatcher and then closes the
        // connection, so the link drops without any reply.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        MessageDispatcher dispatcher = new MessageDispatcher();
        Answers first = new Answers();
        Answers second = new Answers();
        dispatcher.registerHandler(5, first);
        dispatcher.registerHandler(6, second);
        dispatcher.connect(address(server.getLocalPort()));
        server.accept().close();
        server.close();
        Answers[] both = { first, second };
        for (int i = 0; i < both.length; i++) {
            // Each listener must get the lost-connection error and then two channel events; the
            // events are only checked to be non-null within 10 seconds, and the labels name the
            // expected order, connected then disconnected.
            assertEquals("Connection to the session server lost", ((Throwable)both[i].next()).getMessage());
            assertNotNull("connected", both[i].events.poll(10, TimeUnit.SECONDS));
            assertNotNull("disconnected", both[i].events.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void keyedObjectsComeBackEqualThroughTheCodec() throws Exception {
        // The request carries an empty string, a null parameter, a row with a null value and an
        // empty row, edge cases whose encoding must survive a round trip unchanged.
        ServiceMessage request = referenceData("trader1");
        request.setParameter("Empty", "");
        request.setParameter("Absent", null);
        Map row = new LinkedHashMap();
        row.put("Kind", "MARKET");
        row.put("MarketId", null);
        request.addRow(row);
        request.addRow(new LinkedHashMap());
        KeyedMessage keyed = keyed(7, request);
        // Comparing encoded lines rather than objects works whether or not the message classes
        // define equals.
        assertEquals(line(keyed), line(roundTrip(keyed)));

        // A null key and a null message must each decode back as null, with the other field
        // intact.
        KeyedMessage noKey = (KeyedMessage)roundTrip(keyed(null, request));
        assertNull(noKey.getKey());
        assertEquals(line(request), line((Encodable)noKey.getMessage()));
        KeyedMessage noMessage = (KeyedMessage)roundTrip(keyed(7, null));
        assertEquals(Integer.valueOf(7), noMessage.getKey());
        assertNull(noMessage.getMessage());

        // The second throwable has no message, so a null message must survive the codec too; each
        // one must also come back as the same class.
        Throwable[] throwables = { new ServerException("Unknown user: bob"), new IllegalStateException() };
        for (int i = 0; i < throwables.length; i++) {
            KeyedException error = new KeyedException();
            error.setKey(8);
            error.setThrowable(throwables[i]);
            KeyedException back = (KeyedException)roundTrip(error);
            assertEquals(Integer.valueOf(8), back.getKey());
            assertEquals(throwables[i].getClass(), back.getThrowable().getClass());
            assertEquals(throwables[i].getMessage(), back.getThrowable().getMessage());
        }
    }

    /** Encodes as one line, decodes it, and checks that decode ends at the end of the line. */
    private static Encodable roundTrip(Encodable e) throws Exception {
        // The first character holds the type code, so decoding starts at offset 1. decode returns
        // the offset where it stopped, and that offset must equal the line's length; for example,
        // a 40-character line must report 40, showing nothing was left unread.
        String line = line(e);
        // The instance is chosen from the leading type code before any field is read.
        Encodable back = (Encodable)InstanceResolver.getInstance().createInstance((byte)line.charAt(0));
        assertEquals(line.length(), back.decode(line, 1, 0));
        return back;
    }

    private static String line(Encodable e) throws Exception {
        StringBuilder line = new StringBuilder();
        // The code is written as one char and read back through a byte cast, so a code only
        // round-trips if it survives that cast.
        line.append((char)InstanceResolver.getInstance().getTypeCode(e));
        e.encode(line, 0);
        return line.toString();
    }

    private static KeyedMessage keyed(Integer key, Object message) {
        KeyedMessage keyed = new KeyedMessage();
        keyed.setKey(key);
        keyed.setMessage(message);
        return keyed;
    }

    private static ServiceMessage referenceData(String user) {
        ServiceMessage request = new ServiceMessage("REFERENCE_DATA");
        request.setParameter("User", user);
        return request;
    }

    private static String address(int port) {
        // The loopback host address in text, then a colon and the port, the form that the address
        // properties and connect take.
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    /** Keeps what reaches a key's listener; answers and errors only if they come on the Swing thread. */
    private static class Answers implements ResponseListener {

        /**
         * Answers and errors share one queue, so next returns whichever reaches the key first;
         * channel events go to their own queue.
         */
        final BlockingQueue answers = new LinkedBlockingQueue();
        final BlockingQueue events = new LinkedBlockingQueue();

        public void sendResult(Object message) {
            // A delivery made off the event dispatch thread is recorded as a marker string, so a
            // test that casts it to ServiceMessage or Throwable fails.
            answers.add(SwingUtilities.isEventDispatchThread() ? message : "off the Swing thread");
        }

        public void sendError(Throwable t) {
            answers.add(SwingUtilities.isEventDispatchThread() ? (Object)t : "off the Swing thread");
        }

        public void onNotification(ChannelEvent e) {
            events.add(e);
        }

        Object next() throws InterruptedException {
            // Waits at most 10 seconds, so a missing answer fails the test instead of hanging it.
            Object answer = answers.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer", answer);
            return answer;
        }
    }
}
