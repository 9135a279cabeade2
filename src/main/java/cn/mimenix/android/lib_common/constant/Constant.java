package cn.mimenix.android.lib_common.constant;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constant {
    /**
     * The learning platform's address; the system property learning.platform.url points it elsewhere.
     */
    public static final String PLATFORM_URL = System.getProperty("learning.platform.url", "http://203.0.113.10:80");

    /**
     * The video information API's address; the system property youku.api.url points it elsewhere.
     */
    public static final String YOUKU_API_URL = System.getProperty("youku.api.url", "https://api.youku.com");

    /**
     * The folder that downloaded course files go to.
     */
    public static final String REDEFINE_FILE_DOWNLOAD_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "redefine";
}
