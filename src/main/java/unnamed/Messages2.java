package unnamed;

/**
 * Same lookup as LocalizationUtil, in the default language.
 */
public class Messages2 {

    public static String getString(String key) {
        return LocalizationUtil.getString(key);
    }
}
