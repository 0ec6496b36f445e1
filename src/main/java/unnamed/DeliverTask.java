package unnamed;

/**
 * Hands what the client channel received to it on the Swing thread:
 * an event to onNotification, an error to onError, a message to onMessage.
 */
class DeliverTask implements Runnable {

    private final MessageChannel channel;
    private final Object item;

    DeliverTask(MessageChannel channel, Object item) {
        this.channel = channel;
        this.item = item;
    }

    public void run() {
        if (item instanceof ChannelEvent) {
            channel.onNotification((ChannelEvent)item);
        } else if (item instanceof Throwable) {
            channel.onError((Throwable)item);
        } else {
            channel.onMessage(item);
        }
    }
}
