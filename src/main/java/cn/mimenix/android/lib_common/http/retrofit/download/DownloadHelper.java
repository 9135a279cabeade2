/*
 * The helper wraps a Retrofit download service aimed at the platform address. downloadFile reports
 * the start at once, then hands the streamed response to a FileDownLoadSubscriber built for
 * folder/name, which turns its callbacks into the listener's. The subscriber is kept so that
 * dispose can cancel the running download.
 */
package cn.mimenix.android.lib_common.http.retrofit.download;

import java.io.File;
import java.io.IOException;

import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import io.reactivex.BackpressureStrategy;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads one file at a time into a folder, reporting start, percent progress, the written file
 * or the failure to its DownloadListener.
 */
public class DownloadHelper {
    private final DownloadListener listener;
    private final DownloadService downloadService;
    private FileDownLoadSubscriber subscriber;

    public DownloadHelper(DownloadListener listener) {
        this.listener = listener;
        // Retrofit requires a base URL that ends in a slash, hence the one appended here.
        downloadService = new Retrofit.Builder()
                .baseUrl(Constant.PLATFORM_URL + "/")
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadService.class);
    }

    public void downloadFile(String url, String folder, String name) {
        listener.onStartDownload();
        subscriber = new FileDownLoadSubscriber(new File(folder, name), max -> {
        }) {
            @Override
            public void onProgress(long progress, long total) {
                // Progress becomes a whole percent only when the total is positive; for example,
                // 50 of 200 bytes gives 25. Otherwise nothing is reported.
                if (total > 0) {
                    listener.onProgress((int) (progress * 100 / total));
                }
            }

            @Override
            public void onSuccess(File file) {
                listener.onFinishDownload(file);
            }

            @Override
            public void onFail(String msg) {
                listener.onFail(new IOException(msg));
            }
        };
        // LATEST backpressure keeps only the newest pending item when the subscriber falls behind.
        downloadService.download(url)
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(RetrofitHttp.ioMainDownload())
                .subscribe(subscriber);
    }

    public void dispose() {
        if (subscriber != null && !subscriber.isDisposed()) {
            subscriber.dispose();
        }
    }
}
