package unnamed;

/**
 * What the session server knows of one client connection.
 */
public class ClientContext {

    private final ChannelConfiguration configuration;

    public ClientContext(ChannelConfiguration configuration) {
        this.configuration = configuration;
    }

    public ChannelConfiguration getConfiguration() {
        return configuration;
    }
}
