/*
 * Routes keyed messages to per-key ClientSession objects, creating a session the first time a key
 * appears, and wraps their replies back into keyed objects. Sessions call sendResult or sendError
 * with their key; results go out as KeyedMessage and errors as KeyedException. close shuts every
 * session and empties the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionManager extends ChannelWorker {

    private Map sessions = new HashMap();

    @Override
    protected void start() {
    }
    
    @Override
    public void close() {
        Iterator iter = sessions.values().iterator();
        while (iter.hasNext()) {
            ((ClientSession)iter.next()).close();
        }
        sessions.clear();
    }
    
    /**
     *  Receives a KeyedMessage, and upon
     *  the result of a lookup on its key,
     *  it forwards the packed message
     *  to a session handler.
     */
    @Override
    protected void forward(Object message) {
        // Messages that are not KeyedMessage are ignored.
        if (message instanceof KeyedMessage) {
            KeyedMessage keyed = (KeyedMessage)message;
            ClientSession session =
                (ClientSession)sessions.get(keyed.getKey());
            if (session == null) {
                // Creation registers the session in the map, so later messages with the same key
                // reach the same session.
                session = createSession(keyed.getKey());
            }
            session.forward(keyed.getMessage());
        }
    }
    
    @Override
    public RequestHandler getHandler() {
    	return null;
    }
    
    public void sendError(Integer key, Throwable t) {
        KeyedException keyedException = new KeyedException();
        keyedException.setKey(key);
        keyedException.setThrowable(t);
        replyError(keyedException);
    }
    
    public void sendResult(Integer key, Object result) {
        KeyedMessage keyedMessage = new KeyedMessage();
        keyedMessage.setKey(key);
        keyedMessage.setMessage(result);
        reply(keyedMessage);
    }

    private ClientSession createSession(Integer key) {
        ClientSession session =
        (ClientSession)InstanceFactory.create(
                ((ClientContext)context).getConfiguration().getSessionType());
        session.setKey(key);
        // Key and parent are set before init, so replies produced during init already reach this
        // manager under the right key.
        session.attach(this);
        sessions.put(key, session);
        session.init(context);
        return session;
    }
}
