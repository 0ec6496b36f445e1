/*
 * A Format that only formats dates. Any value that is not a Date is trimmed and parsed with the
 * sent pattern; if the whole text parses, it is rewritten in the shown pattern. Parsing back
 * returns the source text unchanged. A new SimpleDateFormat is made on each call.
 */
package unnamed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a Date, or a date as the clearing system sends it (yyyyMMdd), as dd/MM/yyyy. Text that is
 * no such date is written as it is.
 */
public class DateFieldFormat extends Format {

    private final String sent;
    private final String shown;

    public DateFieldFormat() {
        this("yyyyMMdd", "dd/MM/yyyy");
    }

    protected DateFieldFormat(String sent, String shown) {
        this.sent = sent;
        this.shown = shown;
    }

    public StringBuffer format(Object value, StringBuffer to, FieldPosition pos) {
        if (value == null) {
            return to;
        }
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        } else {
            String text = value.toString().trim();
            SimpleDateFormat in = new SimpleDateFormat(sent);
            // Strict parsing refuses out-of-range fields such as month 13. The index check below
            // refuses trailing text. In either case the original value is written out.
            in.setLenient(false);
            ParsePosition read = new ParsePosition(0);
            date = in.parse(text, read);
            if (read.getIndex() != text.length()) {
                date = null;
            }
        }
        // When no date was read, the value's untrimmed text is written.
        return to.append(date == null ? value.toString() : new SimpleDateFormat(shown).format(date));
    }

    public Object parseObject(String source, ParsePosition pos) {
        // Marks the whole source as read so callers see a successful parse. No conversion back to
        // the sent pattern is done.
        pos.setIndex(source.length());
        return source;
    }
}
