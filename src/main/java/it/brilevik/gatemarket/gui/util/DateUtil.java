package it.brilevik.gatemarket.gui.util;

import it.brilevik.gatemarket.clearing.ClearingCalendar;

import java.util.Date;

/**
 * Date comparisons by calendar day.
 */
public class DateUtil {

    /**
     * @return 0 on the same day, negative when a is earlier, positive when later or either is null
     */
    public static int compareDays(Date a, Date b) {
        if (a == null || b == null) {
            return 1;
        }
        return ClearingCalendar.midnight(a).compareTo(ClearingCalendar.midnight(b));
    }

    /**
     * @return the calendar days from one date to the other, negative when to is earlier
     */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((ClearingCalendar.midnight(to).getTime() - ClearingCalendar.midnight(from).getTime()) / 86400000.0);
    }
}
