/*
 * Formats timestamps with one fixed pattern and finds the Monday of the current week.
 */
package com.ms.sdk.plugin.channel.policy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import obfuse.NPStringFog;

public class DateUtils {

    public static String getDateAsStr(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NPStringFog.decode(""));
        return simpleDateFormat.format(time);
    }


    public static String getWeekStart() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTimeInMillis(System.currentTimeMillis());
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // 周日视为本周最后一天，从周一开始算
        if (day == Calendar.SUNDAY) {
            day += 7;
        }
        // DAY_OF_WEEK has SUNDAY=1, MONDAY=2 and SATURDAY=7. On a Wednesday (4) this adds -2 days;
        // on a Sunday (1+7=8) it adds -6. Both land on the Monday before.
        cal.add(Calendar.DATE, Calendar.MONDAY - day);
        Date monday = cal.getTime();
        return getDateAsStr(monday.getTime());
    }
}
