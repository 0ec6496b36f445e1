package unnamed;

/**
 * Handler of the requests a channel worker receives.
 */
public interface RequestHandler {
}
