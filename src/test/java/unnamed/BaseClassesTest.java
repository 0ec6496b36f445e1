/*
 * Checks small shared helpers: localized string lookup, the clearing calendar's day and its date
 * format, DateUtil's day arithmetic, and the length cap that MaxLengthDocument puts on a text
 * field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextField;

import org.junit.Test;

public class BaseClassesTest {

    @Test
    public void lookupIsTheSameUnderEveryNameAndFallsBack() {
        String house = LocalizationUtil.getString("HOUSE");
        assertEquals("House", house);
        // A full locale, an unknown language and no locale all give the same string, and a missing
        // key comes back as the key itself.
        assertEquals(house, LocalizationUtil.getString("it_IT", "HOUSE"));
        assertEquals(house, LocalizationUtil.getString("xx", "HOUSE"));
        assertEquals("NO_SUCH_KEY", LocalizationUtil.getString("en", "NO_SUCH_KEY"));
    }

    @Test
    public void clearingDayIsLocalMidnightAndFormatsAsContractDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(ClearingCalendar.today);
        // None of the four fields can be negative, so a zero sum means the day starts exactly at
        // local midnight.
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND));
        c.set(2026, Calendar.MARCH, 5);
        assertEquals("20260305", ClearingCalendar.format(c.getTime()));
    }

    @Test
    public void daysCompareByCalendarDay() {
        Date midnight = ClearingCalendar.today;
        // Twenty-three hours after midnight is still the same calendar day.
        Date evening = new Date(midnight.getTime() + 23 * 3600 * 1000L);
        assertEquals(0, DateUtil.compareDays(midnight, evening));
        assertNotEquals(0, DateUtil.compareDays(null, midnight));
        assertNotEquals(0, DateUtil.compareDays(midnight, null));
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 27, 23, 0);
        Date before = c.getTime();
        c.set(2026, Calendar.APRIL, 1, 1, 0);
        // These two times are only about 98 hours apart, yet they count as 5 days because whole
        // calendar days are counted. The sign of the result follows the order of the arguments.
        assertEquals(5, DateUtil.daysBetween(before, c.getTime()));
        assertEquals(-5, DateUtil.daysBetween(c.getTime(), before));
    }

    @Test
    public void limitedDocumentRefusesTextPastItsLength() {
        JTextField field = new JTextField();
        field.setDocument(new MaxLengthDocument(4));
        field.setText("ABCD");
        // At the cap, the inserted character is refused and the text stays as it was.
        field.replaceSelection("E");
        assertEquals("ABCD", field.getText());
        // setText removes the old text before inserting the new one. The five-character insert is
        // refused as a whole, so the field is left empty.
        field.setText("ABCDE");
        assertEquals("", field.getText());
    }
}
