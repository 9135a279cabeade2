/*
 * Wraps AndPermission to request a fixed set of runtime permissions and report the outcome through
 * a PermissionCallBack. Instances come only from the nested Build, whose values the private
 * constructor stores in fields that every request reads. Each getPermission overload checks its
 * argument, reduces it to a Context and calls getPermissions, which checks the callback and the
 * list before starting the request. A grant calls granted(); a denial calls refuse() unless a
 * denied permission is permanently denied, in which case the needAgain flag chooses between
 * noAgain() and a dialog that hands off to AndPermission's setting service.
 */
package cn.mimenix.android.lib_common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 权限请求
 */

public class PermissionsUtils {


    /**
     * Labels for the dialog's negative and positive buttons.
     */
    private static final String BUTTON_NEGATIVE_TEXT = "拒绝";
    private static final String BUTTON_POSITIVE_TEXT = "允许";
    /**
     * When true, a permanent denial opens the settings dialog instead of calling noAgain() at
     * once.
     */
    private boolean mNeedAgain;
    private String mMessage;
    private PermissionCallBack mPermissionCallBack;
    private String[] mPermissions;

    /**
     * Private, so construction goes through Build; the values are assigned as passed, without
     * checks.
     */
    private PermissionsUtils(boolean needAgain, String message, PermissionCallBack permissionCallBack, String[] permissions) {
        mNeedAgain = needAgain;
        mMessage = message;
        mPermissionCallBack = permissionCallBack;
        mPermissions = permissions;
    }

    public void getPermission(Activity activity) {
        checkNull(activity);
        getPermissions(activity);
    }

    public void getPermission(Context context) {
        checkNull(context);
        getPermissions(context);
    }

    /**
     * Only the fragment is null-checked here; its host activity is passed on as the request
     * context.
     */
    public void getPermission(Fragment fragment) {
        checkNull(fragment);
        getPermissions(fragment.getActivity());
    }

    public void getPermission(android.app.Fragment fragment) {
        checkNull(fragment);
        getPermissions(fragment.getActivity());
    }

    /**
     * Public, so it can also be called directly with a Context that is not checked here; it throws
     * NullPointerException before AndPermission is touched when the callback is null or the list
     * is null or empty.
     */
    public void getPermissions(final Context context) {
        checkNull(mPermissionCallBack);
        checkLength(mPermissions);
        AndPermission.with(context)
                .permission(mPermissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mPermissionCallBack.granted();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The check runs on the denied list only: asking for CAMERA and
                        // RECORD_AUDIO where the user chose not to be asked again for CAMERA gives
                        // a denied list holding CAMERA, so this branch is taken, while a plain
                        // denial of both goes to refuse().
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            if (mNeedAgain)
                                againPermission(context);
                            else
                                mPermissionCallBack.noAgain();
                        } else
                            mPermissionCallBack.refuse();
                    }
                }).start();
    }

    /**
     * Checks the full requested list again rather than the denied one; if none of those is
     * permanently denied, the method returns without showing a dialog or calling the callback.
     */
    private void againPermission(final Context context) {
        if (AndPermission.hasAlwaysDeniedPermission(context, mPermissions)) {
            final SettingService settingService = AndPermission.permissionSetting(context);
            // A ProgressDialog serves as a plain message box here, showing mMessage with the allow
            // and refuse buttons.
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(mMessage);
            // Only the two buttons close it, so one of them always answers the request.
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, BUTTON_POSITIVE_TEXT, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No PermissionCallBack method is called on this path.
                    settingService.execute();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, BUTTON_NEGATIVE_TEXT, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels the setting service and reports the same result as a permanent
                    // denial with needAgain off.
                    settingService.cancel();
                    mPermissionCallBack.noAgain();
                }
            });
            dialog.show();
        }
    }

    /**
     * An empty array counts as missing too: permissions() called with no arguments stores a
     * zero-length array, which fails here.
     */
    private static void checkLength(Object[] args) {
        if (args == null || args.length < 1) {
            throw new NullPointerException("null : " + args);
        }
    }

    private static void checkNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("null : " + obj);
        }
    }


    /**
     * Builder. needAgain defaults to false and message to DEFAULT_MESSAGE.
     * Missing callback or permissions are only detected when a request starts, not in build().
     */
    public static class Build {
        private boolean needAgain = false;
        private String message = DEFAULT_MESSAGE;
        private PermissionCallBack permissionCallBack;
        private String[] permissions;

        public Build needAgain(boolean needAgain) {
            this.needAgain = needAgain;
            return this;
        }

        public Build message(String message) {
            this.message = message;
            return this;
        }

        public Build permissionCallBack(PermissionCallBack permissionCallBack) {
            this.permissionCallBack = permissionCallBack;
            return this;
        }

        /**
         * When the caller passes an array, that same array is kept; changing it after build()
         * changes what later requests ask for.
         */
        public Build permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Each call yields a new instance, so one builder can produce several requests with
         * settings changed in between.
         */
        public PermissionsUtils build() {
            return new PermissionsUtils(needAgain, message, permissionCallBack, permissions);
        }
    }

    /**
     * Platform permission names, ready to pass to permissions().
     */
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ADD_VOICEMAIL = Manifest.permission.ADD_VOICEMAIL;
    public static final String PERMISSION_BODY_SENSORS = Manifest.permission.BODY_SENSORS;
    public static final String PERMISSION_READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    public static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String PERMISSION_USE_SIP = Manifest.permission.USE_SIP;
    public static final String PERMISSION_WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    public static final String PERMISSION_WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    /**
     * Written as literal strings rather than Manifest fields, so they compile even where the SDK
     * lacks those fields; the text must match the platform name exactly.
     */
    public static final String PERMISSION_READ_PHONE_NUMBERS = "android.permission.READ_PHONE_NUMBERS";
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_ANSWER_PHONE_CALLS = "android.permission.ANSWER_PHONE_CALLS";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;
    public static final String PERMISSION_READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static final String PERMISSION_WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;
    public static final String PERMISSION_READ_SMS = Manifest.permission.READ_SMS;
    public static final String PERMISSION_RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String PERMISSION_RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;
    public static final String PERMISSION_RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * Build's default message.
     */
    public static final String DEFAULT_MESSAGE = "拒绝此权限后您将无法继续使用APP,请同意该权限";

}
