/*
 * Caches one Token: setToken stores it and writes its expire, refresh expire and token string to
 * SPUtils, getToken rebuilds one from those keys when nothing is cached, and delToken clears
 * memory and storage.
 */
package com.garrario.shengyin.holder;

import android.text.TextUtils;

import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.utils.SPUtils;

public class TokenInfo {

    private static final String KEY_EXPIRE = "key_expire";
    private static final String KEY_REFRESH_EXPIRE = "key_refresh_expire";
    private static final String KEY_TOKEN = "key_token";
    public static TokenInfo mInstance = new TokenInfo();
    private Token mToken;

    public static TokenInfo getInstance() {
        return mInstance;
    }

    /**
     * Null clears only the cached copy and leaves stored values, so the next getToken rebuilds the
     * Token from them.
     */
    public void setToken(Token token) {
        mToken = token;
        if (token != null) {
            SPUtils spUtils = SPUtils.getInstance();
            spUtils.put(KEY_EXPIRE, mToken.getExpire());
            spUtils.put(KEY_REFRESH_EXPIRE, mToken.getRefreshExpire());
            spUtils.put(KEY_TOKEN, mToken.getToken());
        }
    }

    public void delToken() {
        mToken = null;

        SPUtils spUtils = SPUtils.getInstance();
        spUtils.remove(KEY_EXPIRE);
        spUtils.remove(KEY_REFRESH_EXPIRE);
        spUtils.remove(KEY_TOKEN);
    }

    public Token getToken() {
        // Never returns null: with no stored keys it caches an empty Token, and storage is not
        // read again until the cache is cleared.
        if (mToken == null) {
            mToken = new Token();
            SPUtils spUtils = SPUtils.getInstance();
            // The empty default makes a missing key skip its setter.
            String expire = spUtils.get(KEY_EXPIRE, "").toString();
            if (!TextUtils.isEmpty(expire)) {
                mToken.setExpire(expire);
            }

            String refreshExpire = spUtils.get(KEY_REFRESH_EXPIRE, "").toString();
            if (!TextUtils.isEmpty(refreshExpire)) {
                mToken.setRefreshExpire(refreshExpire);
            }

            String token = spUtils.get(KEY_TOKEN, "").toString();
            if (!TextUtils.isEmpty(token)) {
                mToken.setToken(token);
            }
        }
        return mToken;
    }

}
