package org.zenvivo.yinshp.module_my_study.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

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

    /**
     * Keeps a lesson's file names level with its paths: a path without a name is named after its
     * file, and a name without a path is dropped.
     */
    public static void levelNames(List<String> paths, List<String> names) {
        // Names that are missing at the end are filled in from the paths at the same index.
        while (names.size() < paths.size()) {
            String path = paths.get(names.size());
            // "a/b/intro.pdf" gives "intro.pdf"; a path without "/" is used whole, since
            // lastIndexOf gives -1.
            names.add(path.substring(path.lastIndexOf("/") + 1));
        }
        // Names beyond the last path are dropped; if both lists are the same length, the range is
        // empty and nothing changes.
        names.subList(paths.size(), names.size()).clear();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params hold no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
