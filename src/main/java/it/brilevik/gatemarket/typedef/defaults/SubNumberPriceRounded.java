/*
 * Describes a price column type by alignment, comparator and format, which format(Object) uses to
 * write cell text.
 */
package it.brilevik.gatemarket.typedef.defaults;

import it.brilevik.gatemarket.gui.ui.table.NumericComparator;

import java.text.Format;
import java.util.Comparator;

import unnamed.ColumnType;
import unnamed.NumberFieldFormat;

/**
 * Prices: right-aligned numbers, ordered by value, written with up to four decimals.
 */
public class SubNumberPriceRounded extends ColumnType {

    public SubNumberPriceRounded() {
    }

    public SubNumberPriceRounded(Integer id, Integer variant) {
        super(id, variant);
    }

    public Integer getAlignment() {
        return ALIGN_RIGHT;
    }

    public Comparator getComparator() {
        return NumericComparator.getInstance();
    }

    public Format getFormat() {
        return new NumberFieldFormat(this, 0, 4);
    }

    /**
     * Null gives an empty text; otherwise a new Format comes from getFormat on each call, so the
     * quantity subclass's override with 3 changes this output too.
     */
    public String format(Object value) {
        return value == null ? "" : getFormat().format(value);
    }
}
