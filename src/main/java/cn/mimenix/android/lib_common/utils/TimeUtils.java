package cn.mimenix.android.lib_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and times to the minute.
 */
public class TimeUtils {
    /**
     * @return today as "yyyy-MM-dd"
     */
    public static String yearMonthDay() {
        // Uses the device's current time and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * @return "yyyy-MM-dd HH:mm" of the time in milliseconds
     */
    public static String yearMonthDayHourMinter(long time) {
        // Seconds are dropped, not rounded.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
