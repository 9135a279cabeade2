/*
 * Extends the support ViewPager but refuses every touch, so setCurrentItem is the only way to
 * change pages.
 */
package cn.mimenix.android.lib_custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose page changes only by code, never by swiping.
 */
public class NoSlipViewPager extends ViewPager {
    public NoSlipViewPager(Context context) {
        super(context);
    }

    public NoSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and in onInterceptTouchEvent means no swipe is consumed or
        // intercepted, so touches pass to the page's child views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
