/*
 * Checks the type registry and the field formatters against fixed expected output: typedefs are
 * looked up by id, id pair and class name, then numbers, dates and account types are formatted.
 * Expected number strings use the default locale's separators, so they hold in any locale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.typedef.defaults.SubNumberPriceRounded;
import it.brilevik.gatemarket.typedef.defaults.SubNumberQuantityRoundedAdaptive;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.junit.Test;

public class TypesAndFormatsTest {

    @Test
    public void registryAnswersTheShippedTypedefs() {
        TypeRegistry registry = new TypeRegistry();
        ColumnType price = registry.getTypeById(1);
        ColumnType quantity = registry.getTypeByIds(1, 2);
        assertTrue(price instanceof SubNumberPriceRounded);
        assertTrue(quantity instanceof SubNumberQuantityRoundedAdaptive);
        assertSame(quantity, registry.getTypeByName(SubNumberQuantityRoundedAdaptive.class.getName()));
        // Id 2 on its own finds no type, though it is part of the pair that names the quantity
        // type.
        assertNull(registry.getTypeById(2));
        // bound by the registry once all types were loaded
        assertSame(quantity, ((TypeRegistryAware) quantity).getType());
        assertEquals("1,2", quantity.getDescription());
        // The set keeps one element, so a fresh SubNumberPriceRounded must equal the registered
        // one and hash alike.
        assertEquals(1, new HashSet(Arrays.asList(new Object[] { price, new SubNumberPriceRounded() })).size());
    }

    @Test
    public void numbersKeepTheirDecimalsAndGrouping() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char point = symbols.getDecimalSeparator();
        char group = symbols.getGroupingSeparator();
        NumberFieldFormat price = new RoundedNumberRenderer(new SubNumberPriceRounded(), 4, 4);
        // With grouping off, 1234 prints without a group separator, while the constructor's 4, 4
        // pads 1234.5 to four decimals.
        price.setGrouping(false);
        assertEquals("1234" + point + "5000", price.format("1234.5"));
        // The default format groups thousands and rounds 1234567.1234567 to six decimals.
        assertEquals("1" + group + "234" + group + "567" + point + "123457", new NumberFieldFormat().format(Double.valueOf(1234567.1234567)));
        // Volumes show no decimals: 2500.5 rounds up to 2501.
        assertEquals("2" + group + "501", new VolumeFormat().format("2500.5"));
        assertEquals("12" + point + "346", new SubNumberQuantityRoundedAdaptive().format("12.3456"));
        // Text that is not a number comes back unchanged, and null becomes an empty string.
        assertEquals("n/a", price.format("n/a"));
        assertEquals("", new SubNumberPriceRounded().format(null));
    }

    @Test
    public void datesAndMonthsAreShownDayFirst() {
        assertEquals("05/03/2026", new DateFieldFormat().format("20260305"));
        // GregorianCalendar months count from zero, so 2 is March.
        assertEquals("05/03/2026", new DateRenderer().format(new GregorianCalendar(2026, 2, 5).getTime()));
        assertEquals("12/2026", new ExpirationMonthRenderer().format("202612"));
        // An impossible date, month 13 day 99, is returned as given.
        assertEquals("20261399", new DateFieldFormat().format("20261399"));
    }

    @Test
    public void accountTypesAreNamed() {
        AccountTypeFormat format = new AccountTypeFormat();
        // P and C map to localized labels; any other code passes through.
        assertEquals(LocalizationUtil.getString("HOUSE"), format.format("P"));
        assertEquals(LocalizationUtil.getString("CLIENT"), format.format("C"));
        assertEquals("X", format.format("X"));
    }
}
