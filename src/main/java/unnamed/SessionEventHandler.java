package unnamed;

/**
 * Receiver of session events.
 */
public interface SessionEventHandler {

    public void handleEvent(SessionEvent event);
}
