/*
 * Receives a download's total byte count for sizing a progress display.
 */
package cn.mimenix.android.lib_common.http.retrofit.download;

public interface FileDownloadListener {
    void showProgree(long max);

}
