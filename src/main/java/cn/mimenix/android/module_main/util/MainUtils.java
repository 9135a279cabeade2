/*
 * Static view helpers: a status label with its color, a first-line indent made of hidden
 * characters, and the weekday name for a yyyy-MM-dd date string.
 */
package cn.mimenix.android.module_main.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.mimenix.android.module_main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainUtils {

    public static void setTextViewColor(TextView tv, Context mContext, int status) {
        // Status 0, 1 and 2 each get a fixed label and color. Any other value leaves the text and
        // color unchanged.
        switch (status) {
            case 0:
                tv.setText("已结束");
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorNewsTime));
                break;
            case 1:
                tv.setText("进行中");
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorStudyState));
                break;
            case 2:
                tv.setText("筹备中");
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
        }
    }

    public static SpannableStringBuilder firstLineIndentation(String contentStr) {
        String space = "缩进";
        String spaceStr = space + contentStr;
        SpannableStringBuilder builder = new SpannableStringBuilder(spaceStr);
        // Transparent leading characters act as the first-line indent
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers only the two prefix characters. With INCLUSIVE_EXCLUSIVE, text inserted
        // at index 0 is also hidden, while text added at the span's end stays visible.
        builder.setSpan(whiteSpan, 0, space.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String getWeek(String pTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            // If the string does not parse, the calendar keeps the current time, so today's
            // weekday is returned.
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6 in
        // the order of weeks. For example, Sunday (1) maps to weeks[0].
        int index = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weeks[index];

    }
}
