/*
 * Keeps one OkHttpClient behind a lazily created singleton and runs request calls on it. The
 * static factories return a fresh builder per request, and each builder's build produces a
 * RequestCall. execute enqueues that call, then validates and parses the response on OkHttp's
 * thread. It posts at most one of onError or onResponse through mDelivery, and posts neither once
 * the call is cancelled. cancelTag stops the queued and running calls whose request tag equals the
 * given one.
 */
package com.garrario.shengyin.plugins.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.garrario.shengyin.plugins.okhttp.builder.GetBuilder;
import com.garrario.shengyin.plugins.okhttp.builder.OtherRequestBuilder;
import com.garrario.shengyin.plugins.okhttp.builder.PostFormBuilder;
import com.garrario.shengyin.plugins.okhttp.builder.PostStringBuilder;
import com.garrario.shengyin.plugins.okhttp.callback.Callback;
import com.garrario.shengyin.plugins.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point of the request builders. Requests run on OkHttp's threads; callbacks are delivered
 * on the main thread.
 */
public class OkHttpUtils {
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        // A null client falls back to a default OkHttpClient, which is what getInstance creates.
        mOkHttpClient = client != null ? client : new OkHttpClient();
    }

    /**
     * Replaces any existing instance outright. Call it before the first getInstance so that later
     * callers get this client.
     */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(client);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    public <T> void execute(RequestCall requestCall, final Callback<T> callback) {
        // The id is read once so the same number reaches whichever callback fires.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call (cancelTag, when its screen closes) reports nothing.
                if (!call.isCanceled()) {
                    sendFailResult(call, e, callback, id);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Checked again because a cancel can land after the response has arrived. The
                    // finally block still closes the response.
                    if (call.isCanceled()) {
                        return;
                    }
                    // validateResponse defaults to a 2xx check. A 404, for example, becomes an
                    // IOException naming code 404 and goes to onError.
                    if (!callback.validateResponse(response, id)) {
                        sendFailResult(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                    } else {
                        sendSuccessResult(callback.parseNetworkResponse(response, id), callback, id);
                    }
                } catch (Exception e) {
                    // Any exception thrown by validation or parsing in a callback subclass is
                    // delivered as onError instead of escaping on OkHttp's thread.
                    sendFailResult(call, e, callback, id);
                } finally {
                    // Runs in every case, so parseNetworkResponse must read all it needs before
                    // returning. A body stream kept for later would already be closed.
                    response.close();
                }
            }
        });
    }

    private <T> void sendFailResult(final Call call, final Exception e, final Callback<T> callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private <T> void sendSuccessResult(final T result, final Callback<T> callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }

    /**
     * Matches tags with equals, so the builder's tag must be the same or an equal object. A null
     * tag argument throws NullPointerException.
     */
    public void cancelTag(Object tag) {
        // Both lists are scanned because a matching call may still wait in the dispatcher or
        // already be running. Cancelling either makes execute's handlers report nothing.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
