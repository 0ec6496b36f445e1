package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Client-side message dispatcher.
 * 
 * 			<p>It receives messages and delivers them to the 
 * 			appropriate handler by their <code>identifier</code>.
 * 
 */
public class MessageDispatcher extends MessageChannel {
	
	/**
	 * Callback handlers map.
	 */
	private Map handlers = new HashMap();
	
	/**
	 *	Launches the process.
	 */
	@Override
	protected void start() {
		super.start();
	}
	
	/**
	 * 	Registers a handler bound to the
	 * 	specified request identifier.
	 * 
	 *	@param id Unique identifier of the request.
	 */
	public void registerHandler(Integer id, ResponseListener handler) {
		handlers.put(id, handler);
	}
	
	/**
	 * 	Sends a message tagged with the specified
	 * 	request identifier.
	 * 
	 *	@param id Unique identifier of the request.
	 *  @param message Message to send.
	 *  @throws ChannelException Thrown by the underlying channel.
	 */
	public void sendMessage(Integer id, Object message) throws ChannelException {
		KeyedMessage msg = new KeyedMessage();
		msg.setKey(id);
		msg.setMessage(message);
		send(msg);
	}
	
	/**
	 * 	Responds to incoming messages, and delivers them
	 * 	to the handler registered for their key.
	 */
	@Override
	public void onMessage(Object o) {
		if (o instanceof KeyedMessage) {
			KeyedMessage message = (KeyedMessage)o;
			Object response = message.getMessage();
			if (response instanceof Throwable) {
				deliverError(message.getKey(), (Throwable)response);
			} else {
				deliverResponse(message.getKey(), response);
			}
		}
	}
	
	public void onError(Throwable t) {
		Iterator iter = handlers.values().iterator();
		while (iter.hasNext()) {
			((ResponseListener)iter.next()).sendError(t);
		}
	}
	
	@Override
	protected void onNotification(ChannelEvent event) {
		Iterator iter = handlers.values().iterator();
		while (iter.hasNext()) {
			((ResponseListener)iter.next()).onNotification(event);
		}
	}
	
	protected void deliverResponse(Integer key, Object response) {
		ResponseListener handler = (ResponseListener)handlers.get(key);
		handler.sendResult(response);
	}
	
	protected void deliverError(Integer key, Throwable t) {
		ResponseListener handler = (ResponseListener)handlers.get(key);
		handler.sendError(t);
	}
}
