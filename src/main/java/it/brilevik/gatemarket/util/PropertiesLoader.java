package it.brilevik.gatemarket.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties file from the classpath.
 */
public class PropertiesLoader {

    /**
     * @return the properties, or null when the resource is absent or unreadable
     */
    public static Properties load(String path) {
        InputStream in = PropertiesLoader.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        Properties props = new Properties();
        try {
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return props;
    }
}
