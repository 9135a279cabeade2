package cn.mimenix.android.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Small helpers shared by the screens.
 */
public class AppUtil {
    private static final String OPTIONS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
        // then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the letter of an option row: 0 gives "A", 1 gives "B"
     */
    public static String getOptions(int index) {
        // index must be 0 to 25; other values make charAt throw StringIndexOutOfBoundsException.
        return String.valueOf(OPTIONS.charAt(index));
    }

    /**
     * @return the row of an option letter: "A" gives 0, "B" gives 1; -1 for anything else
     */
    public static int getOptionIndex(String option) {
        // The letter is trimmed and upper-cased, so " b " gives 1.
        return option == null || option.trim().length() != 1 ? -1 : OPTIONS.indexOf(option.trim().toUpperCase());
    }

    /**
     * @return the text with the characters from start to end in the given colour
     */
    public static SpannableStringBuilder getTextViewBuider(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start and end are character offsets, with end excluded; offsets outside the text make
        // setSpan throw.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the phone number with its middle four digits hidden: "138****5678"
     */
    public static String hiddenPhoneFour(String phone) {
        // Null or shorter numbers come back unmasked. Otherwise the first three characters and
        // everything from the eighth on stay.
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
