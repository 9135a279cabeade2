package cn.mimenix.android.lib_common.utils;

import java.io.File;

/**
 * File checks.
 */
public class FileUtils {
    /**
     * @return whether a regular file stands at the path
     */
    public static boolean isFile(String path) {
        // False for a directory or a missing path.
        return new File(path).isFile();
    }
}
