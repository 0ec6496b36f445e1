package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Writes numbers, or their text, with a number of decimals between a minimum and a maximum,
 * rounded half up, and with grouping unless turned off. Text that is no number is written as it is.
 */
public class NumberFieldFormat extends Format {

    private final DecimalFormat decimal = new DecimalFormat();

    /**
     * Up to six decimals.
     */
    public NumberFieldFormat() {
        this(null, 0, 6);
    }

    /**
     * @param type the column type of the values
     */
    public NumberFieldFormat(ColumnType type, int minDecimals, int maxDecimals) {
        decimal.setMinimumFractionDigits(minDecimals);
        decimal.setMaximumFractionDigits(maxDecimals);
        decimal.setRoundingMode(RoundingMode.HALF_UP);
    }

    public void setGrouping(boolean grouping) {
        decimal.setGroupingUsed(grouping);
    }

    public void setGroupingEnabled(boolean grouping) {
        setGrouping(grouping);
    }

    public StringBuffer format(Object value, StringBuffer to, FieldPosition pos) {
        if (value == null) {
            return to;
        }
        try {
            return decimal.format(value instanceof Number ? value : new BigDecimal(value.toString().trim()), to, pos);
        } catch (NumberFormatException e) {
            return to.append(value);
        }
    }

    public Object parseObject(String source, ParsePosition pos) {
        pos.setIndex(source.length());
        return source;
    }
}
