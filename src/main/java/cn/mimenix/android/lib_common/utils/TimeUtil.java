package cn.mimenix.android.lib_common.utils;

import java.util.Locale;

/**
 * Durations as clock text.
 */
public class TimeUtil {
    /**
     * @param seconds a duration in seconds
     * @return "mm:ss", or "HH:mm:ss" from one hour on
     */
    public static String transformationFormat(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        // Hours show only from 3600 seconds on: 59 gives "00:59", and 3725 gives "01:02:05".
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, rest);
    }
}
