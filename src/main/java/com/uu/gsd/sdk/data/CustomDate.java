/*
 * Holds a year, month and day, defaulting to today through DateUtil and correcting an out-of-range
 * month by a single year step.
 */
package com.uu.gsd.sdk.data;

import com.uu.gsd.sdk.utils.DateUtil;

import java.io.Serializable;

import obfuse.NPStringFog;

public class CustomDate implements Serializable {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        // Any month above 12 becomes January of the next year, and any month at or below 0 becomes
        // December of the previous year, so month 15 yields 1, not 3; day is never checked.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month <= 0) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CustomDate() {
        this.year = DateUtil.currentYear();
        this.month = DateUtil.currentMonth();
        this.day = DateUtil.currentDay();
    }

    public static CustomDate withDay(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(NPStringFog.decode(""));
        sb.append(year);
        sb.append(NPStringFog.decode("")).append(month);
        sb.append(NPStringFog.decode("")).append(day);
        sb.append(NPStringFog.decode(""));
        sb.append('}');
        return sb.toString();
    }
}
