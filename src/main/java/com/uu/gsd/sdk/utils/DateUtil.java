/*
 * Static date helpers for a calendar view and for chat times. They read current date fields from
 * the default Calendar, give month lengths and the weekday of a month's first day, format elapsed
 * times and timestamps, and check a five-minute gap. The millisecond constants are set in the
 * static block and used only by formatElapsed.
 */
package com.uu.gsd.sdk.utils;

import android.text.format.DateFormat;

import com.uu.gsd.sdk.data.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import obfuse.NPStringFog;

public final class DateUtil {
    private static long secondMillis;
    private static long minuteMillis;
    private static long hourMillis;

    public static int currentYear() { return Calendar.getInstance().get(Calendar.YEAR);}

    public static int currentMonth() { return Calendar.getInstance().get(Calendar.MONTH)+1; }

    public static int currentDay() { return Calendar.getInstance().get(Calendar.DAY_OF_MONTH); }

    /**
     * 获取某年某月的天数
     */
    public static int daysInMonth(int year, int month){
        // Out-of-range months wrap by one step only: any month above 12 becomes January of the
        // next year and any month of 0 or less becomes December of the previous year, so
        // daysInMonth(2023, 13) gives 31.
        if(month > 12){
            month = 1;year++;
        }else if(month <= 0){
            month = 12;year--;
        }
        int[] arr = {31,28,31,30,31,30,31,31,30,31,30,31};
        // Gregorian leap rule: 2024 gives February 29 days, 1900 gives 28 and 2000 gives 29.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            arr[1] = 29;
        }
        int days;
        try{
           days =  arr[month-1];
        }catch (Exception e){
            days = 0;
            e.getStackTrace();
        }
        return days;
    }

    public static int currentHour(){
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
    public static int currentMinute(){
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取某年某月的第一天是周几
     */
    public static int getFirstDayOfWeek(int year,int month){
        Date date = parseYearMonth(year,month);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result runs from 0 for Sunday
        // to 6 for Saturday.
        int week =  cal.get(Calendar.DAY_OF_WEEK)-1;
        if(week < 0){
            week = 0;
        }
        return week;
    }
    private static Date parseYearMonth(int year,int month){
        // Months above 9 are written as they are and smaller months get a fixed prefix; the string
        // is parsed with a fixed pattern, and null is returned if parsing fails.
        String dateStr = year + NPStringFog.decode("") + (month>9?month+"":NPStringFog.decode("")+month) + NPStringFog.decode("");
        Date date =null;
        SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
        try {
             date = sdf.parse(dateStr);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    /**
     * 是否为本月
     */
    public static boolean isSameMonth(CustomDate date){
        // month is compared with the 1-based currentMonth(), so CustomDate.month has to be 1-based
        // to match.
        if((date.year == Calendar.getInstance().get(Calendar.YEAR))
                && (date.month == DateUtil.currentMonth())){
            return true;
        }
        return false;
    }

    static {
        new SimpleDateFormat();
        secondMillis = 1000;
        minuteMillis = 60 * secondMillis;
        hourMillis = 60 * minuteMillis;
    }

    public static CharSequence formatElapsed(long elapsedMillis) {

        final Calendar calculate = Calendar.getInstance();
        // clear() puts the calendar at the start of the epoch, so after the elapsed time is added
        // its hour, minute and second fields read the elapsed amount.
        calculate.clear();
        calculate.add(Calendar.MILLISECOND, (int) elapsedMillis);

        String format;
        // Whole hours pick the pattern: 3,600,000 ms or more takes the first one, and 3,599,999 ms
        // takes the second.
        if (elapsedMillis / hourMillis > 0) {
            format = NPStringFog.decode("");
        } else {
            format = NPStringFog.decode("");
        }
        return DateFormat.format(format, calculate);
    }

    public static String formatTimestamp(long timestamp){
		SimpleDateFormat format = new SimpleDateFormat(NPStringFog.decode(""));
		// The timestamp is in seconds and is scaled to milliseconds; java.sql.Date is a
		// java.util.Date subclass, so the formatter accepts it.
		java.util.Date date = new java.sql.Date(timestamp * 1000);
		return format.format(date);
	}


    // 两个秒级时间戳之差是否大于5分钟
    public static boolean isIntervalExceeded(long newTime,long oldTime){
        // The test is strictly greater: times 300 seconds apart give false, and 301 seconds apart
        // give true.
        return (newTime - oldTime) > 5* 60;
    }

}
