/*
 * Requests an SMS code by posting a JSON body that holds the phone number and sms_type, and
 * cancels that request by its tag.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsBiz {
    private static final String TAG = SmsBiz.class.getSimpleName();
    private static final String[] ApiTag = {
            "sms_code"//手机短信相关
    };

    /**
     * The JSON media type with UTF-8 is set on the posted string so the body is labelled as JSON.
     */
    private MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    public void getSmsCode(String userPhone, int sms_type, CommonCallBack<String> callBack) {
        // Builds a body like {"phone":"...","sms_type":1}. If put throws, the trace is printed and
        // the request still goes out with the keys added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", userPhone);
            jsonObject.put("sms_type", sms_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(Api.getUrl(ApiTag[0]))
                .tag(ApiTag[0])
                .mediaType(mediaType)
                .content(jsonObject.toString())
                .build()
                .execute(callBack);
    }

    /**
     * 销毁指定api
     *
     * @param index index
     */
    public void destroyApi(int index) {
        // index must be 0, the only entry; other values throw ArrayIndexOutOfBoundsException.
        OkHttpUtils.getInstance().cancelTag(ApiTag[index]);
    }

    /**
     * 销毁全部api
     */
    public void destroyAll() {
        for (String anApiTag : ApiTag) {
            OkHttpUtils.getInstance().cancelTag(anApiTag);
        }
    }
}
