/*
 * Turns a millisecond timestamp string into a display label that depends on how long ago it was.
 * The age picks a tier from largest to smallest: date patterns for times over a year or a week
 * old, a whole day count, and then, within a day, either a date-style or an hour-style pattern.
 * Which of those two applies depends on whether the time falls before the start of the current
 * UTC+8 day. Shorter ages give a minute count, or a fixed value for under a minute. Clock reading
 * and formatting go through TimeUtils.
 */
package com.ms.sdk.plugin.login.ledou.util;

import com.ms.sdk.base.log.MSLog;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;

import obfuse.NPStringFog;

/**
* @description 获取自定义格式的时间
*/
public class TimeFormatUtil {
    private static final String TAG = "";

    /**
     * The L suffix makes this product long, because a year in milliseconds exceeds the int range.
     * The week, day, hour and minute products below still fit in int.
     */
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;//定义年
    private static final long WEEK = 7 * 24 * 60 * 60 * 1000;//定义周
    private static final long DAY = 24 * 60 * 60 * 1000;// 定义天
    private static final long HOUR = 60 * 60 * 1000;// 定义小时
    private static final long MINUTE = 60 * 1000;// 定义分钟

    /**
     * 东八区相对零时区的偏移量(8小时)
     */
    private static final long TIMESTAMP_START = (8 * 60 * 60 * 1000);

    /**
     *
     * @param strTime 时间戳毫秒数
     * yearFormat 超过一年
     * weekFormat 一年内和一周后
     * dayFormat 一周内和1天后
     * hourFormat 1天内和1小时后
     * minuteFormat 1小时内和1分钟后
     * nowFormat 一分钟内和未来
     */
    public static String millis2String(String strTime) {

        String result = new String();
        long mTime = 0L;

        try {
            // If parsing fails, mTime stays 0, so span is at least a year and the oldest-time
            // pattern is applied to the epoch.
            mTime = Long.valueOf(strTime);
        } catch (NumberFormatException e) {
            MSLog.e(NPStringFog.decode(""), "", e);
        } finally {
            long nowTime = TimeUtils.getNowMills();
            long span = nowTime - mTime;

            // A timestamp in the future clamps to 0 and ends in the under-a-minute branch.
            if(span < 0) {
                span = 0;
            }

            // Worked example: a span of 3.5 days skips the year and week tests, and integer
            // division in the day branch yields 3.
            if(span >= YEAR) {
                //超过一年
                SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
                result = TimeUtils.millis2String(mTime, sdf);
            } else if(span >= WEEK) {
                //超过一周
                SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
                result = TimeUtils.millis2String(mTime, sdf);
            } else if (span >= DAY) {
                //超过一天，按天数输出
                result = (span/DAY) + NPStringFog.decode("");
            } else {
                //今天之内的，先获取现在时间距离今天开始的时间差
                long timeDifference = (nowTime + TIMESTAMP_START) % DAY;

                // timeDifference is the time elapsed since midnight in UTC+8. At 02:00 there it is
                // 2 hours, so a 5-hour span reaches into yesterday and uses this pattern. At
                // 10:00, a 90-minute span falls through to the hour branch instead.
                if(span >= timeDifference) {
                    //大于时间差就不是今天的
                    SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
                    result = TimeUtils.millis2String(mTime, sdf);
                } else if(span >= HOUR) {
                    //一小时以前的
                    SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
                    result = TimeUtils.millis2String(mTime,sdf);
                } else if(span >= MINUTE) {
                    //一小时之内的，按分钟数输出
                    result = span/MINUTE + NPStringFog.decode("");
                } else {
                    result = NPStringFog.decode("");
                }
            }

            // The return sits in finally, so a label is produced even after a parse failure has
            // been logged.
            return result;
        }
    }
}
