package unnamed;

/**
 * The text settings handed to the column options.
 */
public class TextSettings {
}
