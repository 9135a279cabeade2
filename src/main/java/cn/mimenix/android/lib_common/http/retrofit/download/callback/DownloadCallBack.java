/*
 * Receives a download's progress, its completion, or an error message.
 */
package cn.mimenix.android.lib_common.http.retrofit.download.callback;

/**
 * 描述：下载的回调接口
 */
public interface DownloadCallBack {
	
	void onProgress(int progress);

	void onCompleted();

	void onError(String msg);
}
