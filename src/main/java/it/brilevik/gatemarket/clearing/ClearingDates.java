package it.brilevik.gatemarket.clearing;

import java.util.Date;

/**
 * The clearing day, as the exercise request tool reads it.
 */
public class ClearingDates {

    public static Date today = ClearingCalendar.today;
}
