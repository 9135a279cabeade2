package cn.mimenix.android.lib_common.utils;

/**
 * The star sign of a birthday.
 */
public class ConstellationUtil {
    private static final int[] FIRST_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param month 1 to 12
     * @param day   1 to 31
     */
    public static String getConstellation(int month, int day) {
        // A day before the month's first day keeps the earlier sign. SIGNS has 13 entries, so
        // December from the 22nd takes the last one, which equals the first.
        return day < FIRST_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }
}
