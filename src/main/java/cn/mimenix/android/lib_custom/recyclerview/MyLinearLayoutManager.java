package cn.mimenix.android.lib_custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout of the home page.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Behaves exactly like LinearLayoutManager, vertical by default.
     */
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
