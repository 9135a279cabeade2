package cn.mimenix.android.lib_custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image view; the drawing is de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    /**
     * Only passes construction through; the round drawing comes entirely from the parent class.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from XML.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
