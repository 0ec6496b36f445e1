package unnamed;

/**
 * The completion's settings for the whole client.
 */
public class CompletionSettings {
    private static boolean caseInsensitive;

    public static boolean isCaseInsensitive() {
        return caseInsensitive;
    }
}
