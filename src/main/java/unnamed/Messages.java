package unnamed;

import java.util.Locale;

/**
 * Same lookup as LocalizationUtil, by locale.
 */
public class Messages {

    public static String getString(Locale locale, String key) {
        return LocalizationUtil.getString(locale, key);
    }
}
