/*
 * Lazily builds one shared Retrofit setup and exposes the ApiService generated from it. Requests
 * pass through a header interceptor and use 10 s read and 15 s connect timeouts, with Gson
 * converting bodies and RxJava2 adapting calls. Static transformers move callers' streams onto the
 * IO pool and deliver results on the Android main thread.
 */
package cn.mimenix.android.lib_common.http.retrofit;

import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.http.retrofit.download.DownloadListener;
import cn.mimenix.android.lib_common.http.retrofit.interceptor.BaseInterceptor;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttp {
    /**
     * Seconds, applied through TimeUnit.SECONDS in the constructor.
     */
    private static final int HTTP_CONNECT_TIME_OUT = 15;

    private static final int HTTP_READ_TIME_OUT = 10;
    private Disposable disposable;
    /**
     * volatile is needed for the double-checked locking in newInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile RetrofitHttp newRetrofitHttp;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private ApiService apiService;
    private DownloadListener mDownloadListener;


    private RetrofitHttp() {
        // Handed to BaseInterceptor, the only interceptor on this client, so every ApiService
        // request built here goes through it.
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://learning.example");
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BaseInterceptor<>(headers))
                .readTimeout(HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Retrofit requires the base URL to end in a slash, which the appended segment provides.
        // ApiService paths have no leading slash, so they resolve under that segment.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constant.PLATFORM_URL + "/LearningPlatform/")
                .client(okHttpClient)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 从高并发中安全创建
     *
     * @return
     */
    public static RetrofitHttp newInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from both constructing one.
        if (newRetrofitHttp == null) {
          synchronized (RetrofitHttp.class) {
             if (newRetrofitHttp == null) {
               newRetrofitHttp = new RetrofitHttp();
             }
           }
        }
        return newRetrofitHttp;
    }


    public ApiService  getApiService() {
        return apiService;
    }


    /**
     * 在io线程请求，在主线程回调
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> ioMain() {
        // Applied with compose: the request runs on the IO pool and onNext is delivered on the UI
        // thread.
        return observable -> observable//可以进行一些错误处理
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//在io线程取消订阅
                .observeOn(AndroidSchedulers.mainThread());//android主线程
    }


    /**
     * 下载文件的切换线程
     *
     * @return
     */
    public static FlowableTransformer<ResponseBody, ResponseBody> ioMainDownload() {
        // The last observeOn hands each body to the subscriber on the main thread, where
        // FileDownLoadSubscriber starts its AsyncTask.
        return flowable -> flowable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())//计算线程
                .map(responseBody -> {
                    //这里可以加上每一块的的下载进度信息
                    return responseBody;
                })
                .observeOn(AndroidSchedulers.mainThread());//android主线程
    }

}
