package cn.mimenix.android.lib_common.utils;

import java.util.regex.Pattern;

/**
 * Form checks.
 */
public class CheckUtil {
    /**
     * The whole string must match, so spaces or a country prefix fail.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * @return whether the text is a mainland mobile number: 11 digits starting with 13 to 19
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
