/*
 * Asks the server for share text for a work or for a program id through form POSTs, and the result
 * comes back as a String. Both getShareStr overloads use tag index 0, so destroyApi(0) cancels
 * either kind. Index 1 belongs only to getShareProgramStr.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;

import java.io.File;

public class ShareBiz {
    private static final String TAG = ShareBiz.class.getSimpleName();

    private static final String[] ApiTag = {
            "get_share_str",
            "get_share_program_str",
    };

    public void getShareProgramStr(int pid, CommonCallBack<String> callBack){
        OkHttpUtils.post()
                .url(Api.getUrl(ApiTag[1]))
                .addParams("pid", pid+"")
                .tag(ApiTag[1])
                .build()
                .execute(callBack);
    }

    /**
     * Sends work_id alone, as a string such as "42".
     */
    public void getShareStr(int work_id, CommonCallBack<String> callBack) {
        OkHttpUtils.post()
                .url(Api.getUrl(ApiTag[0]))
                .addParams("work_id", work_id + "")
                .tag(ApiTag[0])
                .build()
                .execute(callBack);
    }

    /**
     * Adds the file as a part named work_encode_data under its own file name; file must not be
     * null because getName is called on it.
     */
    public void getShareStr(int work_id, File file, CommonCallBack<String> callBack) {
        OkHttpUtils.post()
                .url(Api.getUrl(ApiTag[0]))
                .addParams("work_id", work_id + "")
                .addFile("work_encode_data", file.getName(), file)
                .tag(ApiTag[0])
                .build()
                .execute(callBack);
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
        // Cancels both tags, so any share request in flight from either method is stopped.
        for (String anApiTag : ApiTag) {
            OkHttpUtils.getInstance().cancelTag(anApiTag);
        }
    }
}
