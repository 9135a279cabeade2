package cn.mimenix.android.lib_common.bean;

/**
 * An uploaded file's path on the server.
 */
public class UpdateInfo {
    /**
     * Null until set.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
