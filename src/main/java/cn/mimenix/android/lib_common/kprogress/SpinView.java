/*
 * The view turns its spinner image 30 degrees per frame from a Runnable that posts itself again.
 * It starts when the view is attached and stops when it is detached. At the default 83 ms per
 * frame, a full turn takes 12 frames, or about one second.
 */
package cn.mimenix.android.lib_common.kprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.mimenix.android.lib_common.R;

/**
 * The HUD's indeterminate indicator: a ring that turns while the view is attached.
 */
class SpinView extends ImageView implements Indeterminate {
    private static final int FRAME_MILLIS = 83;
    private float mRotateDegrees;
    private int mFrameTime = FRAME_MILLIS;
    private boolean mNeedToUpdateView;
    private final Runnable mUpdateViewRunnable = new Runnable() {
        @Override
        public void run() {
            mRotateDegrees = (mRotateDegrees + 30) % 360;
            setRotation(mRotateDegrees);
            // The flag is checked after each step, so a frame that runs after detach does not
            // schedule another.
            if (mNeedToUpdateView) {
                postDelayed(this, mFrameTime);
            }
        }
    };

    public SpinView(Context context) {
        this(context, null);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.kprogresshud_spinner);
    }

    @Override
    public void setAnimationSpeed(float scale) {
        // A higher scale shortens each frame: 2 gives 41 ms and 0.5 gives 166 ms.
        mFrameTime = (int) (FRAME_MILLIS / scale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNeedToUpdateView = true;
        post(mUpdateViewRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        mNeedToUpdateView = false;
        removeCallbacks(mUpdateViewRunnable);
        super.onDetachedFromWindow();
    }
}
