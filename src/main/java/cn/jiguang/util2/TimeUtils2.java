/*
 * Formats today's date and parses date strings with the single shared datePattern, and judges
 * whether a parsed date lies more than a given number of days in the past.
 */
package cn.jiguang.util2;

import java.util.Date;

import cn.jiguang.dispatch.CommonUtil;
import obfuse.NPStringFog;

/**
 * Dates in the names of the log files.
 */
public class TimeUtils2 {

    public static final String datePattern = NPStringFog.decode("");

    public static String getDateString() {
        return CommonUtil.getDateFormat(datePattern).format(new Date());
    }

    public static Date parseDate(String date) {
        try {
            return CommonUtil.getDateFormat(datePattern).parse(date);
        } catch (Throwable e) {
            // A string that fails to parse, or null, yields null, which isExpired then treats as
            // expired.
            return null;
        }
    }

    /**
     * Whether the date lies more than the given number of days back (an unknown date counts as expired).
     */
    public static boolean isExpired(Date date, int days) {
        // The 24L literal makes the product a long, so large day counts do not overflow int; for
        // example, days = 7 gives 604,800,000 ms.
        return date == null || System.currentTimeMillis() - date.getTime() > days * 24L * 60 * 60 * 1000;
    }
}
