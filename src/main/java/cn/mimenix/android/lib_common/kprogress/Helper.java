/*
 * Converts dp to pixels by the screen density; for example, 10 dp at density 2.0 gives 20 px.
 */
package cn.mimenix.android.lib_common.kprogress;

import android.content.Context;

/**
 * Unit conversion for the HUD.
 */
class Helper {
    public static float dpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
