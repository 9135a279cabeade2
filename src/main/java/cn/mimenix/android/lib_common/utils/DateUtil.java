package cn.mimenix.android.lib_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class DateUtil {
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * @return "yyyy-MM-dd" of the time in milliseconds
     */
    public static String getDay(long time) {
        // A new formatter per call, so calls from different threads share no formatter state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * @return "yyyy-MM-dd HH:mm:ss" of the time in milliseconds
     */
    public static String getMillon(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * @return whole days from start to end (negative when end is earlier)
     */
    public static long getDatePoorDay(long start, long end) {
        // Division truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
        return (end - start) / DAY;
    }

    /**
     * @param date "yyyy-M-d"
     * @return its time in milliseconds
     */
    public static long dateToStamp(String date) throws ParseException {
        // Single-letter fields also read zero-padded months and days. The result is midnight in
        // the device's time zone.
        return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date).getTime();
    }

    /**
     * @return the day of the month with two digits, "05" for 5
     */
    public static String formatDay(int day) {
        return String.format(Locale.CHINA, "%02d", day);
    }
}
