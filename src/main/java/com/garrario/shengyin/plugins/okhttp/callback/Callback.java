package com.garrario.shengyin.plugins.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request: parseNetworkResponse runs on OkHttp's thread, onError and onResponse on the
 * main thread.
 */
public abstract class Callback<T> {

    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
