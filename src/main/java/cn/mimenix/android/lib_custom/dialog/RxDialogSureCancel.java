/*
 * Inflates a fixed layout in its constructor and keeps its four text views. Callers set the
 * message and the click handlers of the two buttons, and a button click closes the dialog only if
 * the listener passed in does so.
 */
package cn.mimenix.android.lib_custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.mimenix.android.lib_common.R;

/**
 * A dialog with a title, a message and sure / cancel buttons.
 */
public class RxDialogSureCancel extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogSureCancel(Context context) {
        super(context);
        setContentView(R.layout.dialog_sure_false);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        sureView = findViewById(R.id.tv_dialog_sure);
        cancelView = findViewById(R.id.tv_dialog_cancel);
    }

    /**
     * Unlike the edit dialog's setTitle, this exposes the title view itself, so callers can set
     * its text and restyle it.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setSureListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
