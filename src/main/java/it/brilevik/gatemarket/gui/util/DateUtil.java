package it.brilevik.gatemarket.gui.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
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
        return day(a).compareTo(day(b));
    }

    /**
     * @return the calendar days from one date to the other, negative when to is earlier
     */
    public static int daysBetween(Date from, Date to) {
        return (int) ChronoUnit.DAYS.between(day(from), day(to));
    }

    private static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
