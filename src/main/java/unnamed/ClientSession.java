/*
 * A per-key session that forwards incoming messages to its own WorkerChannel and reports results
 * and errors back through the SessionManager under its key. Replies go through parent with key, so
 * setKey and attach must run before any reply. A connect failure in start is stored and only
 * reported when attach runs after it.
 */
package unnamed;

import it.brilevik.gatemarket.server.util.ServerException;

/**
 * Client session worker.
 * 
 */
public class ClientSession
extends ChannelWorker
implements ResponseListener {

    private Integer key;
    private SessionManager parent;
    private WorkerChannel worker;
	/**
	 * Holds a connect failure from start until attach can report it to the parent.
	 */
	private ServerException startupError;
    
    @Override
    protected void start() {
        try {
            worker = new WorkerChannel();
            worker.setListener(this);
            worker.connect(null);
		} catch (ServerException e) {
			this.startupError = e;
		}
    }
    
    @Override
    public RequestHandler getHandler() {
    	return null;
    }

	@Override
	public void onNotification(ChannelEvent e) {		
	}
	
    public void setKey(Integer key) {
        this.key = key;
    }
    
    public void attach(SessionManager parent) {
        this.parent = parent;
        if (this.startupError != null) {
        	// A stored startup failure is sent as a ChannelError once a parent exists to receive
        	// it.
        	this.sendError(new ChannelError(this.startupError));
        }
    }
    
    /**
     *  Terminates this session.
     */
    @Override
    public void close() {
        worker.close();
    }

    /**
     *  Forwards this message to the worker channel.
     */
    @Override
    protected void forward(Object message) {
        worker.send(message);
    }
    
    @Override
    public void sendError(Throwable t) {
        // The reply carries the key this session was created for, so the manager can wrap it for
        // the matching request.
        parent.sendError(key, t);
    }

    @Override
    public void sendResult(Object message) {
        parent.sendResult(key, message);
    }
}
