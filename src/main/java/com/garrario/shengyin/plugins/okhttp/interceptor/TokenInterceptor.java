package com.garrario.shengyin.plugins.okhttp.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.holder.TokenInfo;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Authorization header (through initToken). Before a request to an endpoint that needs
 * login, an expired access token is refreshed through tryGetToken, one refresh at a time.
 */
public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    private static final String REFRESH_KEY = "refresh_token";
    private static final long REFRESH_WAIT_MS = 15000;
    private static final long POLL_MS = 100;
    private final OnTokenListener listener;
    private final Object refreshLock = new Object();

    public TokenInterceptor(OnTokenListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = apiKey(request.url());
        if (key != null && !REFRESH_KEY.equals(key) && Api.getIsAuth(key)) {
            refreshIfExpired();
        }
        return chain.proceed(listener.initToken(request));
    }

    /**
     * The refresh answers on the main thread: success counts the latch down, failure clears the
     * stored token (startLogin). Either ends the wait, as does the time limit.
     */
    private void refreshIfExpired() {
        synchronized (refreshLock) {
            if (!isExpired(TokenInfo.getInstance().getToken())) {
                return;
            }
            CountDownLatch latch = new CountDownLatch(1);
            listener.tryGetToken(latch);
            long deadline = System.currentTimeMillis() + REFRESH_WAIT_MS;
            try {
                while (!latch.await(POLL_MS, TimeUnit.MILLISECONDS)) {
                    if (TokenInfo.getInstance().getToken().getToken() == null || System.currentTimeMillis() > deadline) {
                        Log.e(TAG, "token refresh failed");
                        return;
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Expiry is Unix time in seconds; a token without a readable expiry counts as valid.
     */
    private static boolean isExpired(Token token) {
        if (token.getToken() == null || TextUtils.isEmpty(token.getExpire())) {
            return false;
        }
        try {
            return System.currentTimeMillis() / 1000 >= Long.parseLong(token.getExpire().trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The Api.Url key of a request URL: an exact match first, else a match of the :placeholders.
     */
    private static String apiKey(HttpUrl url) {
        String[] target = url.newBuilder().query(null).build().toString().split("/");
        String found = null;
        for (String key : Api.Url.keySet()) {
            String[] pattern = Api.getUrl(key).split("/");
            if (pattern.length != target.length) {
                continue;
            }
            boolean exact = true;
            boolean matches = true;
            for (int i = 0; i < pattern.length && matches; i++) {
                if (!pattern[i].equals(target[i])) {
                    exact = false;
                    matches = pattern[i].startsWith(":");
                }
            }
            if (exact) {
                return key;
            }
            if (matches && found == null) {
                found = key;
            }
        }
        return found;
    }

    public interface OnTokenListener {
        Request initToken(Request request);

        void tryGetToken(CountDownLatch latch);
    }
}
