/*
 * Formats a market by appending the value's own text, or nothing for null; parsing returns the
 * source text unchanged.
 */
package unnamed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Writes a market by its id.
 */
public class MarketFormat extends Format {

    public StringBuffer format(Object value, StringBuffer to, FieldPosition pos) {
        return value == null ? to : to.append(value);
    }

    public Object parseObject(String source, ParsePosition pos) {
        // Consumes the whole string, so a parse never stops early or reports an error index.
        pos.setIndex(source.length());
        return source;
    }
}
