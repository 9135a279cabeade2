package cn.mimenix.android.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * The status bar: dark icons on a light bar, and the view that fills the bar's height.
 */
public class StatusbarUtils {
    /**
     * Dark status bar icons for a light screen.
     */
    public static void StatusBarLightMode(Activity activity) {
        // The light status bar flag exists only from API 23; older versions keep their icon
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The flag is ORed in, so system UI flags already set stay on.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Gives the fill view the status bar's height and the colour.
     */
    public static void setStatusbar(Context context, View fillView, int color) {
        // fillView must already have layout params, as a view inflated into a parent does.
        ViewGroup.LayoutParams params = fillView.getLayoutParams();
        params.height = getStatusBarHeight(context);
        fillView.setLayoutParams(params);
        fillView.setBackgroundColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // This gives 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
