package unnamed;

/**
 * An event of the user session.
 */
public class SessionEvent {
}
