/*
 * One shared instance is handed out through double-checked locking. It holds no state and opens
 * the private preferences file by name on each call.
 */
package cn.mimenix.android.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mimenix.android.lib_common.base.BaseApplication;

/**
 * The app's SharedPreferences.
 */
public class SPreferencesUtils {
    public static final String USERTOKEN = "user_token";
    private static final String NAME = "redefine_student";
    private static volatile SPreferencesUtils instance;

    private SharedPreferences preferences() {
        return BaseApplication.getIns().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPreferencesUtils newInstance() {
        if (instance == null) {
            synchronized (SPreferencesUtils.class) {
                if (instance == null) {
                    instance = new SPreferencesUtils();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key was never stored.
     */
    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
