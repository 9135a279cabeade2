/*
 * A ViewFlipper that fades between its child views on a timer. setViews rebuilds the children and
 * routes every view's click to one shared listener by index. Flipping runs only when at least two
 * views are shown.
 */
package cn.mimenix.android.lib_custom.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A notice board that flips upward through its views, one at a time.
 */
public class UPMarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setInterval(int milliseconds) {
        setFlipInterval(milliseconds);
    }

    /**
     * Replaces the shown views and starts flipping when there is more than one.
     */
    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Each view captures its own copy of the index, so the third view reports position 2.
            int position = i;
            view.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after setViews still
                // receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            });
            // A view that is still attached elsewhere is detached first, since addView throws for
            // a child that already has a parent.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
