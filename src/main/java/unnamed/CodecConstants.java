package unnamed;

/**
 * Markers of the line codec: a null value and one separator per nesting depth.
 * They are control characters, which never occur in the text carried.
 */
public final class CodecConstants {

    public static final char NULL_MARKER = '\u0000';

    public static final char[] SEPARATORS = { '\u0001', '\u0002', '\u0003', '\u0004', '\u0005', '\u0006', '\u0007', '\u0008' };

    public static final Markers MARKERS = new Markers();

    public static class Markers {

        /** True when a null value written at this depth starts at pos. */
        public boolean isNullAt(String stream, int pos, int depth) {
            return pos + 1 < stream.length() && stream.charAt(pos) == NULL_MARKER
                && stream.charAt(pos + 1) == SEPARATORS[depth];
        }
    }
}
