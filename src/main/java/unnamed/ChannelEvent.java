package unnamed;

/**
 * A change of the client channel's connection.
 */
public class ChannelEvent {
}
