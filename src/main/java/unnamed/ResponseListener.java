package unnamed;

/**
 * Receives the answers to the requests sent under one key, and the channel's events.
 */
public interface ResponseListener {

    public void sendResult(Object message);

    public void sendError(Throwable t);

    public void onNotification(ChannelEvent e);
}
