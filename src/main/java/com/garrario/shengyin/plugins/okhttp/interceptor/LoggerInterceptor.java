package com.garrario.shengyin.plugins.okhttp.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and, if showResponse, the response code and text body (read through a
 * peek, so the caller still gets the whole body).
 */
public class LoggerInterceptor implements Interceptor {
    private static final long MAX_LOGGED_BYTES = 64 * 1024;
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.e(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (showResponse) {
            MediaType type = response.body() != null ? response.body().contentType() : null;
            String body = type == null || "text".equals(type.type()) || type.subtype().contains("json")
                    ? response.peekBody(MAX_LOGGED_BYTES).string() : "(" + type + ")";
            Log.e(tag, response.code() + " " + request.url() + " " + body);
        }
        return response;
    }
}
