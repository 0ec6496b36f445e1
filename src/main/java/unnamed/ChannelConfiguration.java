package unnamed;

import it.brilevik.gatemarket.util.PropertiesLoader;

import java.util.Properties;

/**
 * The channel settings of etc/client/channel.config; a Java system property
 * of the same name overrides the file's value.
 */
public class ChannelConfiguration {

    private final Properties properties = PropertiesLoader.load("etc/client/channel.config");

    public String get(String name) {
        return System.getProperty(name, properties.getProperty(name));
    }

    /** The class of the worker that serves one key on the session server. */
    public String getSessionType() {
        return get("session.type");
    }
}
