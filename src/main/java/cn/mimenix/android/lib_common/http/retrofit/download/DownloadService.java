/*
 * Declares a streamed GET to any absolute URL that returns the raw body, so large files are not
 * buffered in memory.
 */
package cn.mimenix.android.lib_common.http.retrofit.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    /**
     * 下载文件
     * @param url
     * @return
     */
    @Streaming // 大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> download(@Url String url);
}
