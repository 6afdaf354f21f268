/*
 * Formats, compares and computes times from numeric timestamps and from yyyy-MM-dd HH:mm:ss text,
 * in the device's default time zone. Numeric timestamps go through toMillis, which accepts seconds
 * or milliseconds. Parse failures never throw; each method returns a fixed fallback instead.
 * Formatters are created per call, so no SimpleDateFormat instance is shared between threads.
 */
package com.p535311918.buy.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateTimeUtils {

    private static final String TIME_NOW_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The pattern and zone come from the caller's formatter, and the value may be seconds or
     * milliseconds.
     */
    public static String timestampToDate(long timestamp, SimpleDateFormat sdf) {
        return sdf.format(new Date(toMillis(timestamp)));
    }

    /**
     * Input is trimmed before parsing. Text that is not a whole number, such as "abc", comes back
     * unchanged, and null becomes the empty string.
     */
    public static String timestampToDate(String timestamp, SimpleDateFormat sdf) {
        try {
            return timestampToDate(Long.parseLong(timestamp.trim()), sdf);
        } catch (Exception e) {
            return timestamp == null ? "" : timestamp;
        }
    }

    /**
     * 月-日 时:分:秒
     */
    public static String getMdhms(String timestamp) {
        return timestampToDate(timestamp, new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA));
    }

    /**
     * 月-日 时:分
     */
    public static String getMdhm(String timestamp) {
        return timestampToDate(timestamp, new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA));
    }

    /**
     * 时间戳是否还未到(券未过期)
     */
    public static boolean judgTimestampHours(String timestamp) {
        // True only when the time lies strictly in the future; null or non-numeric input counts as
        // expired.
        try {
            return toMillis(Long.parseLong(timestamp.trim())) > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getTimeNow() {
        return new SimpleDateFormat(TIME_NOW_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 两个 getTimeNow() 时间相隔是否已满24小时
     */
    public static boolean judgment24Hours(String oldTime, String nowTime) {
        // Both strings must follow TIME_NOW_PATTERN. The comparison is inclusive, so times exactly
        // 24:00:00 apart return true and 23:59:59 apart return false. If either string cannot be
        // parsed, the result is also true.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_NOW_PATTERN, Locale.CHINA);
        try {
            return sdf.parse(nowTime).getTime() - sdf.parse(oldTime).getTime() >= DAY_MILLIS;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 今天 hour:00:00 的毫秒数
     */
    public static long getFirstCreateIndexDate(int hour) {
        return todayAt(hour, 0, 0, 0);
    }

    /**
     * 今天 hour:59:59 的毫秒数
     */
    public static long getDayLastIndexDate(int hour) {
        return todayAt(hour, 59, 59, 999);
    }

    /**
     * 毫秒 -> HH:mm:ss
     */
    public static String getCountTimeByLong(long millis) {
        // Negative input is clamped to zero and prints 00:00:00.
        long seconds = Math.max(0, millis / 1000);
        // Hours do not wrap at 24. For example, 3,725,000 ms is 3725 s and shows 01:02:05, while
        // 90,000,000 ms shows 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static long todayAt(int hour, int minute, int second, int millis) {
        // Starts from the current moment and overwrites only the time fields, so the date stays
        // today. Calendar is lenient by default, so hour 24 rolls over to the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }

    private static long toMillis(long timestamp) {
        // Values below 100,000,000,000 are taken as seconds and scaled, so 1500 becomes 1,500,000
        // ms. Larger values are kept as milliseconds.
        return timestamp < 100000000000L ? timestamp * 1000 : timestamp;
    }
}
