/*
 * Reads the current time, formats dates and second counts, and finds the bounds of the current
 * month in the default time zone.
 */
package com.calraren.network.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String date2String(Date date) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which holds mutable state,
        // across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 本月第一天 00:00:00
     */
    public static Date getCurrentMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 本月最后一天 23:59:59
     */
    public static Date getCurrentMonthLastDay() {
        Calendar c = Calendar.getInstance();
        // getActualMaximum gives the real length of the month, for example 29 for a leap-year
        // February.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Milliseconds are set to 0, so a time within the last second, such as 23:59:59.500, falls
        // after this bound.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 秒数转 HH:mm:ss，例如 65 得到 "00:01:05"
     */
    public static String FormatMiss(int seconds) {
        // 3725 gives 01:02:05. Hours are not capped at 24, so 360000 gives 100:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
