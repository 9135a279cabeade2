package cn.mimenix.android.lib_common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import cn.mimenix.android.lib_common.bean.User;

/**
 * The logged-in user and the login form's remembered values, kept in SharedPreferences.
 */
public class UserUtil {
    private static final String USER = "user";
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String IS_KEEP = "is_keep";
    /**
     * The stored key differs from the constant's name; changing it would lose the saved prefix.
     */
    private static final String DOWNLOAD_URL = "ftp_download_key";

    private static SPreferencesUtils preferences() {
        return SPreferencesUtils.newInstance();
    }

    public static void setUser(User user) {
        preferences().putString(USER, new Gson().toJson(user));
    }

    /**
     * @return the stored user, or null when nobody is logged in
     */
    public static User getUser() {
        String json = preferences().getString(USER, "");
        // An empty string means logged out; clearUser writes exactly that.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * @return the logged-in user's id, or -1 when nobody is logged in
     */
    public static int getUserId() {
        User user = getUser();
        // Callers must treat -1 as "no user".
        return user == null ? -1 : user.getUserId();
    }

    public static boolean isNeedLogin() {
        return getUser() == null;
    }

    public static void clearUser() {
        // This writes "" instead of removing the key, and getUser reads "" as logged out.
        preferences().putString(USER, "");
    }

    public static void setAccount(String account) {
        preferences().putString(ACCOUNT, account);
    }

    public static String getAccount() {
        return preferences().getString(ACCOUNT, "");
    }

    public static void setPassword(String password) {
        preferences().putString(PASSWORD, password);
    }

    public static String getPassword() {
        return preferences().getString(PASSWORD, "");
    }

    public static void setIsKeep(boolean isKeep) {
        // Stored as the text "true" or "false", since this store holds strings.
        preferences().putString(IS_KEEP, String.valueOf(isKeep));
    }

    public static boolean isKeep() {
        // Anything other than "true" in any case reads as false, and so does a missing value.
        return Boolean.parseBoolean(preferences().getString(IS_KEEP, "false"));
    }

    /**
     * The prefix of every file path the server returns (ftpPrefix).
     */
    public static void setDownloadUrl(String url) {
        preferences().putString(DOWNLOAD_URL, url);
    }

    public static String getDownloadUrl() {
        return preferences().getString(DOWNLOAD_URL, "");
    }
}
