package unnamed;

/**
 * Error of a session's channel to the clearing system.
 */
public class ChannelError extends Exception {

    public ChannelError(String message) {
        super(message);
    }

    public ChannelError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
