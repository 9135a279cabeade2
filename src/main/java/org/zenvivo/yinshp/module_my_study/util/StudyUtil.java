package org.zenvivo.yinshp.module_my_study.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.mimenix.android.lib_common.utils.StatusbarUtils;

/**
 * Layout helpers of the study screens.
 */
public class StudyUtil {
    /**
     * @return the status bar's height in pixels
     */
    public static int getStatusBar(Context context) {
        return StatusbarUtils.getStatusBarHeight(context);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
