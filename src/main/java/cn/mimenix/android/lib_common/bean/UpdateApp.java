/*
 * Update information read from JSON; Gson's @SerializedName maps the snake_case keys to camelCase
 * fields. Every field, size and checksum included, is a String stored as received.
 */
package cn.mimenix.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新
 */
public class UpdateApp {

    /**
     * Has no annotation, so Gson matches this field to the key "update" by its own name.
     */
    private String update;
    @SerializedName("update_log")
    private String updateLog;
    @SerializedName("new_version")
    private String newVersion;
    /**
     * A string with no stated unit; nothing here parses it.
     */
    @SerializedName("target_size")
    private String targetSize;
    @SerializedName("apk_file_url")
    private String apkFileUrl;
    /**
     * Also unannotated, so it is matched by the key "constraint".
     */
    private String constraint;
    /**
     * The checksum is kept as given; nothing here checks its format or compares it with a file.
     */
    @SerializedName("new_md5")
    private String newMd5;

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getConstraint() {
        return constraint;
    }

    public void setConstraint(String constraint) {
        this.constraint = constraint;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }
}
