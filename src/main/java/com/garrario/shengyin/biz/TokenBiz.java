/*
 * Logs in and refreshes tokens against the server. Both calls hand a Token to the callback and are
 * tagged with their ApiTag string so that destroyAll can cancel them.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class TokenBiz {
    private static final String TAG = TokenBiz.class.getSimpleName();
    private static final String[] ApiTag = {
            "login",//登录
            "refresh_token",//refresh_token
    };

    private MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    /**
     * Every entry of the map becomes a field of the JSON body, so the caller chooses the login
     * keys; the body is posted as a string with the JSON UTF-8 media type.
     */
    public void login(Map map, CommonCallBack<Token> callBack) {
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtils.postString()
                .url(Api.getUrl(ApiTag[0]))
                .tag(ApiTag[0])
                .mediaType(mediaType)
                .content(jsonObject.toString())
                .build()
                .execute(callBack);
    }

    /**
     * Sends a plain GET with no parameters or body.
     */
    public void refreshToken(CommonCallBack<Token> callBack) {
        OkHttpUtils.get()
                .url(Api.getUrl(ApiTag[1]))
                .tag(ApiTag[1])
                .build()
                .execute(callBack);
    }

    /**
     * 销毁全部api
     */
    public void destroyAll() {
        // This class has no per-index cancel, so this is the only way to stop these calls.
        for (String anApiTag : ApiTag) {
            OkHttpUtils.getInstance().cancelTag(anApiTag);
        }
    }
}
