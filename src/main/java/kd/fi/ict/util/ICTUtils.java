package kd.fi.ict.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class ICTUtils {

    /** 当月第一天 00:00:00.000 */
    public static Date getMonthFirstCurDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** 当月最后一天 23:59:59.999 */
    public static Date getMonthLastCurDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getMonthFirstCurDate(date));
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
