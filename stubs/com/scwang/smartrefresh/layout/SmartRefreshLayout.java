package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for SmartRefreshLayout (not served): a pull-to-refresh container. Its content view is
 * moved into the support library's SwipeRefreshLayout, which does the pulling.
 */
public class SmartRefreshLayout extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout refreshLayout);
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(this::notifyRefresh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content != null) {
            removeView(content);
            swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /**
     * Shows the refresh after the delay and calls the listener, as a pull would.
     */
    public boolean autoRefresh(int delayed) {
        postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(true);
            notifyRefresh();
        }, delayed);
        // This is always true here; SmartRefreshLayout returns false when it cannot start, such as
        // while already refreshing.
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        return this;
    }

    /**
     * Every caller turns load-more off, which is all this stand-in does: it has no load-more footer.
     */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }
}
