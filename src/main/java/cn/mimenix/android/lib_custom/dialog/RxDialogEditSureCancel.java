/*
 * Inflates a fixed layout in its constructor and looks up the title, input and two button views
 * once. Callers read the input and attach click handlers through the getters, since the dialog
 * wires no handlers of its own.
 */
package cn.mimenix.android.lib_custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import cn.mimenix.android.lib_common.R;

/**
 * A dialog with a title, a text field and sure / cancel buttons.
 */
public class RxDialogEditSureCancel extends Dialog {
    private final TextView titleView;
    private final EditText editText;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        // setContentView must run before the findViewById calls, or they would find no views.
        setContentView(R.layout.dialog_edittext_sure_false);
        titleView = findViewById(R.id.tv_dialog_title);
        editText = findViewById(R.id.editText);
        sureView = findViewById(R.id.tv_dialog_sure);
        cancelView = findViewById(R.id.tv_dialog_cancel);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
