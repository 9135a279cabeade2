/*
 * Keeps at most one progress dialog per activity in a weak-keyed map. The dialog is created on the
 * first show and reused by later shows, and cancel removes it from the map, so the next show
 * builds a new one.
 */
package cn.mimenix.android.lib_custom.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.WeakHashMap;

/**
 * One "please wait" dialog per activity.
 */
public class CProgressDialogUtils {
    /**
     * Weak keys let a finished activity be collected even if cancel is never called for it.
     */
    private static final WeakHashMap<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();

    public static void showProgressDialog(Activity activity) {
        ProgressDialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            DIALOGS.put(activity, dialog);
        }
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void cancelProgressDialog(Activity activity) {
        ProgressDialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
