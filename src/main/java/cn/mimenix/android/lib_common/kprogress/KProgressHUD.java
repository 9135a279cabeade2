/*
 * The HUD is a title-less, non-cancelable dialog built from a layout and set up through chained
 * setters that return the same object. setStyle puts a SpinView in the indicator container,
 * setLabel shows or hides the text, and show and dismiss check the dialog's state first. The
 * animation speed is stored, so a speed set before setStyle still reaches the indicator that
 * setStyle creates.
 */
package cn.mimenix.android.lib_common.kprogress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mimenix.android.lib_common.R;

/**
 * A progress HUD: a dialog with a rounded dark panel, an indicator and a label.
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final BackgroundLayout mBackground;
    private final FrameLayout mContainer;
    private final TextView mLabel;
    private View mIndicator;
    private float mAnimationSpeed = 1;

    private KProgressHUD(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.kprogresshud_hud);
        mDialog.setCancelable(false);
        // A transparent window background leaves only the rounded panel visible.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // These lookups need the content view set above. The base colour and a corner radius of 10
        // are fixed here.
        mBackground = mDialog.findViewById(R.id.kprogresshud_background);
        mBackground.setBaseColor(mContext.getResources().getColor(R.color.kprogresshud_default_color));
        mBackground.setCornerRadius(10);
        mContainer = mDialog.findViewById(R.id.kprogresshud_container);
        mLabel = mDialog.findViewById(R.id.kprogresshud_label);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The style argument is not read. Each call builds a new SpinView, puts it in place of any
     * previous indicator and applies the stored speed.
     */
    public KProgressHUD setStyle(Style style) {
        mIndicator = new SpinView(mContext);
        mContainer.removeAllViews();
        mContainer.addView(mIndicator);
        ((Indeterminate) mIndicator).setAnimationSpeed(mAnimationSpeed);
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        mLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Only a Determinate indicator takes a maximum. The SpinView from setStyle is not one, so in
     * that case this call changes nothing.
     */
    public KProgressHUD setMaxProgress(int maxProgress) {
        if (mIndicator instanceof Determinate) {
            ((Determinate) mIndicator).setMax(maxProgress);
        }
        return this;
    }

    public KProgressHUD setAnimationSpeed(float scale) {
        mAnimationSpeed = scale;
        if (mIndicator instanceof Indeterminate) {
            ((Indeterminate) mIndicator).setAnimationSpeed(scale);
        }
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
