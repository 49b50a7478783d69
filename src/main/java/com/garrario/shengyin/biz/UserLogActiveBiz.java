/*
 * Uploads a map of activity data as a JSON POST body and passes the server's string reply to the
 * callback. The single ApiTag entry supplies both the endpoint key and the cancel tag, so
 * destroyApi(0) and destroyAll cancel the same pending uploads.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.builder.PostStringBuilder;

import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class UserLogActiveBiz {
    private final static String TAG = "ActiveInfo";
    private final static String ApiTag[] = {
            "active_info",
    };

    private MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    /**
     * 上传行为信息
     * @param activeInfo 行为信息
     * @param callBack
     */
    public void sendInfo(Map activeInfo, CommonCallBack<String> callBack) {
        // Each map entry becomes a JSON field, and the whole object is sent as the body with the
        // UTF-8 JSON media type held in the field above.
        JSONObject js = new JSONObject(activeInfo);
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(Api.getUrl(ApiTag[0]))
                .tag(ApiTag[0])
                .mediaType(mediaType)
                .content(js.toString());
        postStringBuilder.build().execute(callBack);
    }


    /**
     * 销毁单个请求
     * @param api_index 请求索引
     */
    public void destroyApi(int api_index) {
        OkHttpUtils.getInstance().cancelTag(ApiTag[api_index]);
    }

    /**
     * 销毁所有请求
     */
    public void destroyAll() {
        for(int i = 0; i < ApiTag.length; i ++) {
            OkHttpUtils.getInstance().cancelTag(ApiTag[i]);
        }
    }
}
