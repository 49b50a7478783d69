/*
 * Requests configuration by classify and cancels those requests by tag; each ApiTag entry doubles
 * as the Api.getUrl key and the request tag.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;

public class ConfigBiz {
    private static final String TAG = ConfigBiz.class.getSimpleName();

    private static final String[] ApiTag = {
            "config",
            "config_many"
    };

    /**
     * 按分类获取配置
     *
     * @param classify classify
     * @param back     back
     */
    public void getConfig(int classify, CommonCallBack<String> back) {
        // classify is sent as a string parameter, so 3 becomes "3"; the response reaches the
        // callback as a raw String.
        OkHttpUtils.get()
                .tag(ApiTag[0])
                .url(Api.getUrl(ApiTag[0]))
                .addParams("classify", String.valueOf(classify))
                .build()
                .execute(back);
    }

    /**
     * 销毁指定api
     *
     * @param index index
     */
    public void destroyApi(int index) {
        OkHttpUtils.getInstance().cancelTag(ApiTag[index]);
    }

    /**
     * 销毁所有api
     */
    public void onDestroy() {
        // Cancels every tag in ApiTag, both config and config_many.
        for (String anApiTag : ApiTag) {
            OkHttpUtils.getInstance().cancelTag(anApiTag);
        }
    }
}
