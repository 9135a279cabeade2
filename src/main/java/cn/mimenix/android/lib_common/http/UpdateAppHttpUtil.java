/*
 * The class implements the update library's HttpManager with one shared OkHttpClient. asyncGet
 * queries a URL with its parameters and returns the body text; download streams a response into a
 * file and reports progress. The work runs on OkHttp's threads, and each callback is posted
 * through a Handler on the main looper.
 */
package cn.mimenix.android.lib_common.http;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network calls of the update check, over OkHttp; every result comes back on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so that failure reaches
        // the caller directly and not through onError. addQueryParameter percent-encodes each
        // value.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because string() does network I/O.
                // The status then picks onResponse for a 2xx code or onError otherwise, with the
                // same text either way.
                String body = response.body().string();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callBack.onResponse(body);
                    } else {
                        callBack.onError(body);
                    }
                });
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        // onBefore runs at once on the calling thread, before the request is queued.
        callback.onBefore();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        // contentLength is -1 when the length is unknown, so progress stays 0. For
                        // example, 4096 of 16384 bytes gives 0.25. The value is a new local on
                        // each pass, so each posted lambda keeps its own number.
                        float progress = total > 0 ? (float) done / total : 0;
                        main.post(() -> callback.onProgress(progress, total));
                    }
                    main.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    main.post(() -> callback.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
