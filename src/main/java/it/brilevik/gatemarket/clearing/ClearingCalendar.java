package it.brilevik.gatemarket.clearing;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The clearing day.
 */
public class ClearingCalendar {

    /** Local midnight of the clearing day, so that Date.equals compares days. */
    public static Date today = midnight(new Date());

    /**
     * @return local midnight of the date's day
     */
    public static Date midnight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * @return the date as yyyyMMdd
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }
}
