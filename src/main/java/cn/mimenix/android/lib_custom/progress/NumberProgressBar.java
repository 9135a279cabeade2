package cn.mimenix.android.lib_custom.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A progress bar that shows its percentage; the drawing is daimajia's NumberProgressBar.
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {
    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
