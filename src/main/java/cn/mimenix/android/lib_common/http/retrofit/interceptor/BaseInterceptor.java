/*
 * The interceptor copies each map entry onto the outgoing request as a header and passes the
 * rebuilt request down the chain. A null map leaves the request unchanged.
 */
package cn.mimenix.android.lib_common.http.retrofit.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given headers to every request.
 */
public class BaseInterceptor<T> implements Interceptor {
    private final Map<String, T> headers;

    public BaseInterceptor(Map<String, T> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, T> header : headers.entrySet()) {
                // header() replaces any header of the same name instead of adding a second one.
                builder.header(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        return chain.proceed(builder.build());
    }
}
