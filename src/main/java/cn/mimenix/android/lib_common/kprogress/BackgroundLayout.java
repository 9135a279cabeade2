/*
 * Gives a LinearLayout a rounded-rectangle background whose color and corner radius can be changed
 * after construction. Each constructor calls init(), which loads the default color from resources
 * and draws with the zero radius the field starts with. Both setters store their value and then
 * rebuild the whole drawable from the two fields, so changing one keeps the other.
 */
package cn.mimenix.android.lib_common.kprogress;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.mimenix.android.lib_common.R;

class BackgroundLayout extends LinearLayout{

	private float mCornerRadius;
	private int mBackgroundColor;

    /**
     * Constructor
     * @param context
     */
    public BackgroundLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mBackgroundColor = ContextCompat.getColor(getContext(),R.color.kprogresshud_default_color);
        initBackground(mBackgroundColor,mCornerRadius);
    }

    /**
     * Builds a new GradientDrawable on every call rather than editing the current one, so the
     * fields are the only lasting state.
     */
    private void initBackground(int color, float cornerRadius) {

		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		drawable.setCornerRadius(cornerRadius);

        // setBackground exists from API 16 on; older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {

			setBackground(drawable);
        } else {

			setBackgroundDrawable(drawable);
        }

    }

    /**
     * Set the corner radius
     * @param cornerRadius
     */
    public void setCornerRadius (float cornerRadius){

		// The argument is treated as dp and passed through Helper.dpToPixel, so the field holds
		// the converted value, not the one given.
		mCornerRadius = Helper.dpToPixel(cornerRadius, getContext());
		initBackground(this.mBackgroundColor, mCornerRadius);
    }

    /**
     * Set the background color
     * @param color
     */
    public void setBaseColor(int color){

        mBackgroundColor = color;
		initBackground(this.mBackgroundColor,mCornerRadius);
    }

}
