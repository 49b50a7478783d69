/*
 * Reads paged notices and marks them as read through GET and PUT requests. Each request is tagged
 * with its ApiTag string so that destroyApi or destroyAll can cancel it. Both PUT calls send a
 * JSON object serialized to a string as the body.
 */
package com.garrario.shengyin.biz;

import com.garrario.config.Api;
import com.garrario.shengyin.beans.NoticeList;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;

import org.json.JSONObject;

public class MessageBiz {
    private static final String TAG = MessageBiz.class.getSimpleName();

    private static final String[] ApiTag = {
            "notice_list",
            "notice_update_read",//更新已读状态
            "notice_update_read_all",//全部消息状态置为已读

    };

    public void updateMessageReadAll(CommonCallBack<Boolean> callBack) {
        // Nothing is added to the object, so the body sent is just {}.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.put()
                .url(Api.getUrl(ApiTag[2]))
                .tag(ApiTag[2])
                .requestBody(jsonObject.toString())
                .build()
                .execute(callBack);
    }

    public void updateMessageRead(int noticeId, CommonCallBack<Boolean> callBack) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the stack trace is printed and the request is still sent with whatever
        // the object holds.
        try {
            jsonObject.put("notice_id", noticeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.put()
                .url(Api.getUrl(ApiTag[1]))
                .tag(ApiTag[1])
                .requestBody(jsonObject.toString())
                .build()
                .execute(callBack);
    }

    /**
     * Page size and index go out as string parameters page_size and page_index, so 20 and 1 become
     * "20" and "1".
     */
    public void getNoticeList(int pageSize, int pageIndex, CommonCallBack<NoticeList> callBack) {
        OkHttpUtils.get()
                .tag(ApiTag[0])
                .url(Api.getUrl(ApiTag[0]))
                .addParams("page_size", pageSize + "")
                .addParams("page_index", pageIndex + "")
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
        // Cancels all three tags, including both read-state updates.
        for (String anApiTag : ApiTag) {
            OkHttpUtils.getInstance().cancelTag(anApiTag);
        }
    }
}
