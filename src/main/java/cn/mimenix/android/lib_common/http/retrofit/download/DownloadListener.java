/*
 * Callbacks for a download's start, progress, finished file and failure.
 */
package cn.mimenix.android.lib_common.http.retrofit.download;

import java.io.File;

public interface DownloadListener {
    void onFinishDownload(File file);

    void onProgress(int progress);

    void onStartDownload();

    void onFail(Throwable errorInfo);
}
