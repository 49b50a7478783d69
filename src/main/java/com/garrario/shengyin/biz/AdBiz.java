/*
 * Fetches ad data with a GET request and lets callers cancel it. Each ApiTag entry is both the key
 * passed to Api.getUrl and the tag put on the request, so cancelTag with the same string stops
 * that in-flight call.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.Ad;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;

public class AdBiz {
    private static final String TAG = AdBiz.class.getSimpleName();

    private static final String[] ApiTag = {
            "ad"
    };

    public void getPositionAd(int position, CommonCallBack<Ad> callBack) {
        OkHttpUtils.get()
                .tag(ApiTag[0])
                .url(Api.getUrl(ApiTag[0]))
                .build()
                .execute(callBack);
    }


    /**
     * 销毁指定api
     *
     * @param index index
     */
    public void destroyApi(int index) {
        // index must be 0, the only entry; any other value throws ArrayIndexOutOfBoundsException
        // before anything is cancelled.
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
