package it.brilevik.gatemarket.gui.ui.table;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Orders values, numbers or their text, by number; nulls and text that is no number come first.
 */
public class NumericComparator implements Comparator {

    private static final NumericComparator INSTANCE = new NumericComparator();

    public static NumericComparator getInstance() {
        return INSTANCE;
    }

    public int compare(Object a, Object b) {
        BigDecimal x = toNumber(a);
        BigDecimal y = toNumber(b);
        if (x == null || y == null) {
            return x == y ? 0 : (x == null ? -1 : 1);
        }
        return x.compareTo(y);
    }

    private static BigDecimal toNumber(Object value) {
        try {
            return value == null ? null : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
