package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized strings of the client, read from the bundle unnamed/messages.
 * An unknown key comes back as the key itself; an unknown language falls back to the default bundle.
 */
public class LocalizationUtil {

    private static final String BUNDLE = "unnamed.messages";

    /**
     * @param language language code, as "it" or "it_IT"
     */
    public static String getString(String language, String key) {
        return getString(language == null ? Locale.ROOT : new Locale(language.split("_")[0]), key);
    }

    public static String getString(Locale locale, String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE, locale,
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES))
                    .getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getString(String key) {
        return getString(Locale.ROOT, key);
    }
}
