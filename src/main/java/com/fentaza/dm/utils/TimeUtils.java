package com.fentaza.dm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds to "yyyy-MM-dd HH:mm". */
    public static String getFormatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** Milliseconds to "yyyy-MM-dd HH:mm:ss". */
    public static String getFormatTime2(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** Seconds to the day, "yyyy-MM-dd". */
    public static String getFormatTime5(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000);
    }

    /** Seconds to the time of day, "HH:mm". */
    public static String getFormatTime6(long seconds) {
        return format("HH:mm", seconds * 1000);
    }

    /** Seconds to "MM-dd HH:mm". */
    public static String getFormatTimeString(long seconds) {
        return format("MM-dd HH:mm", seconds * 1000);
    }

    /** Milliseconds to the date "yyyy-MM-dd" (trade history query bounds). */
    public static String getFormatTimeYY(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when it does not parse. */
    public static long strToDateLong(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
