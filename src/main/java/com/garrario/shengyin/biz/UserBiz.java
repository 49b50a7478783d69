/*
 * Wraps the two user endpoints, loading the profile with a GET and saving the username plus an
 * optional avatar with a multipart POST, and hands each response to the caller's CommonCallBack.
 * Each request is tagged with its ApiTag entry, which both picks the URL through Api.getUrl and
 * lets destroyApi or destroyAll cancel it.
 */
package com.garrario.shengyin.biz;

import android.util.Log;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.builder.GetBuilder;
import com.garrario.shengyin.plugins.okhttp.builder.PostFormBuilder;

import java.io.File;

public class UserBiz {
    private final static String TAG = "UserBiz";
    private final static String ApiTag[] = {
            "user_info",
            "user_save",
    };

    public void save(String username,File file,CommonCallBack<User> callBack) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Api.getUrl(ApiTag[1]))
                .addParams("username",username);
        // A null file sends only the username; otherwise the avatar part is named after the file
        // itself.
        if (file!=null) {
            Log.e(TAG,"ASFsafasf");
            builder = builder.addFile(
                    "avatar",
                    file.getName(),
                    file
            );
        }
        builder.tag(ApiTag[1])
                .build()
                .execute(callBack);
    }

    public void info(CommonCallBack<User> callBack) {
        GetBuilder builder = OkHttpUtils.get();
        builder
                .url(Api.getUrl(ApiTag[0]))
                .tag(ApiTag[0])
                .build()
                .execute(callBack);
    }


    /**
     * 销毁单个请求
     * @param api_index 请求索引
     */
    public void destroyApi(int api_index) {
        // api_index must be 0 (info) or 1 (save); any other value throws
        // ArrayIndexOutOfBoundsException before anything is cancelled.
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
