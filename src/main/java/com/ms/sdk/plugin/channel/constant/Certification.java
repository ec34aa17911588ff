/*
 * Works out age and adulthood from an ID number or from a birthday string. The ID-based methods
 * cut a birth date out of an 18-character number and pass it to the birthday-based ones. Those
 * parse it with a SimpleDateFormat and count whole years up to the current date through
 * wholeYears.
 */
package com.ms.sdk.plugin.channel.constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import obfuse.NPStringFog;

/**
 * 实名认证的状态
 */
public class Certification {
    /**
     * 已实名认证，用户已成年
     */
    public static final String CERTIFICATION_ADULT = "已实名认证，用户已成年";
    /**
     * 已实名认证，用户未成年
     */
    public static final String CERTIFICATION_CHILDREN = "已实名认证，用户未成年";
    /**
     * 未实名认证
     */
    public static final String CERTIFICATION_UNNAMED = "";
    /**
     * 实名认证与否未知
     */
    public static final String CERTIFICATION_UNKNOWN = "unknow";

    /**
     * 已经实名认证的
     */
    public static final String CERTIFICATION_NAMED = "";

    /**
     * 根据证件号码获取年龄
     *
     * @param certID 证件号码
     */
    public static int getAgeByCertID(String certID) {
        String birthday = NPStringFog.decode("");
        // Only an 18-character ID yields a birth date: characters 6 to 9 give the year, 10 to 11
        // the month and 12 to 13 the day. Any other length keeps the initial value, and a null
        // certID throws NullPointerException.
        if (certID.length() == 18) {
            birthday = certID.substring(6, 10) + NPStringFog.decode("") + certID.substring(10, 12) + NPStringFog.decode("") + certID.substring(12, 14);
        }
        return getAgeByBirthday(birthday);
    }

    /**
     * 根据生日和当前时间计算出当前年龄
     *
     * @param birthday 生日
     * @return 年龄大小 年
     */
    public static int getAgeByBirthday(String birthday) {
        SimpleDateFormat dfs = new SimpleDateFormat(NPStringFog.decode(""));
        Date datCurrent = new Date();
        Date datBirth;
        try {
            datBirth = dfs.parse(birthday);
        } catch (ParseException e) {
            // A birthday that cannot be parsed gives age 0 rather than an exception.
            return 0;
        }

        int age = wholeYears(datBirth, datCurrent);
        return age;
    }

    /**
     * 检查是否成人,true成人; false未成年
     */
    public static boolean checkAdult(String certID) {
        String birthday = NPStringFog.decode("");
        if (certID.length() == 18) {
            birthday = certID.substring(6, 10) + NPStringFog.decode("") + certID.substring(10, 12) + NPStringFog.decode("") + certID.substring(12, 14);
        }
        return checkAdultByBithday(birthday);
    }

    /**
     * 检查出生日期是不是成年,判断年龄是否大于18,大于等于为true;小于为false
     */
    public static boolean checkAdultByBithday(String birthday) {
        SimpleDateFormat dfs = new SimpleDateFormat(NPStringFog.decode(""));
        Date datCurrent = new Date();
        Date datBirth;
        try {
            datBirth = dfs.parse(birthday);
        } catch (ParseException e) {
            // An unparsable birthday counts as not adult.
            return false;
        }

        int age = wholeYears(datBirth, datCurrent);
        // Exactly 18 whole years already counts as adult.
        if (age>=18) {
            return true;
        }
        return false;
    }

    /**
     * 两个日期之间的整年数
     */
    private static int wholeYears(Date datBirth, Date datCurrent) {
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTime(datBirth);
        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTime(datCurrent);
        // Starts from the difference of calendar years, then moves the birth date forward by that
        // many years. If that anniversary is still after now, one year is taken off. For example,
        // someone born in September 18 calendar years ago and checked in March gets a difference
        // of 18, but the anniversary is still ahead, so the result is 17.
        int age = calCurrent.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        calBirth.add(Calendar.YEAR, age);
        if (calBirth.after(calCurrent)) {
            age--;
        }
        return age;
    }
}
