package unnamed;

/**
 * A change of the client channel's connection.
 */
public class ChannelEvent {

    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = 2;

    private final int type;

    public ChannelEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
