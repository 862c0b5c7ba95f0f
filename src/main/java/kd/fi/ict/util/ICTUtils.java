/*
 * Computes month bounds for a date in the default time zone.
 */
package kd.fi.ict.util;

import java.util.Calendar;
import java.util.Date;

public class ICTUtils {

    /** 当月第一天 00:00:00.000 */
    public static Date getMonthFirstCurDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Sets the hour of day, so time-of-day from the input is dropped.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** 当月最后一天 23:59:59.999 */
    public static Date getMonthLastCurDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getMonthFirstCurDate(date));
        // Takes the first of the next month minus 1 ms. For example, February 2026 gives February
        // 28 23:59:59.999, and December rolls into January of the next year.
        calendar.add(Calendar.MONTH, 1);
        return new Date(calendar.getTimeInMillis() - 1);
    }
}
