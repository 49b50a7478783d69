/*
 * Holds a built request and, once it has been executed, the OkHttp Call made from it.
 */
package com.garrario.shengyin.plugins.okhttp.request;

import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * A built request ready to run: execute(callback) sends it asynchronously.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public void execute(Callback callback) {
        // Each execute creates a new Call from a fresh generateRequest and stores it before
        // OkHttpUtils runs it. getCall returns null until then.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
