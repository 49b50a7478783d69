/*
 * Sends user feedback as a form POST and fetches the list of feedback types with a GET. Both
 * requests carry their ApiTag entry as their tag, which destroyApi and destroyAll use to cancel
 * them. The same strings select the URL through Api.getUrl.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.Feedback;
import com.garrario.shengyin.beans.FeedbackType;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class FeedbackBiz {
    private static final String TAG = FeedbackBiz.class.getSimpleName();
    private static final String[] ApiTag = {
            "feedback_insert",
            "feedback_types"
    };

    private MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    /**
     * 提交反馈
     *
     * @param text     text
     * @param typeId   反馈类别id
     * @param files    反馈的文件
     * @param callBack callBack
     */

    public void insert(String text, int typeId, Map<String, File> files, CommonCallBack<Feedback> callBack) {
        // typeId becomes a string by concatenation, so 5 becomes "5"; text is added as given.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Api.getUrl(ApiTag[0]))
                .addParams("typeId", typeId + "")
                .addParams("text", text);

        // files must not be null because size() is called on it. Pass an empty map to send no
        // attachments; then no file part is added and only the two parameters go out.
        if (files.size() > 0) {
            builder = builder.files("files", files);
        }
        // The tag is set after the optional files step, so it applies on either path.
        builder.tag(ApiTag[0])
                .build()
                .execute(callBack);

    }

    /**
     * The response is handed to the callback as a list of FeedbackType.
     */
    public void getTypes(CommonCallBack<List<FeedbackType>> callBack) {
        OkHttpUtils.get()
                .tag(ApiTag[1])
                .url(Api.getUrl(ApiTag[1]))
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
     * 销毁全部api
     */
    public void destroyAll() {
        for (String anApiTag : ApiTag) {
            OkHttpUtils.getInstance().cancelTag(anApiTag);
        }
    }
}
