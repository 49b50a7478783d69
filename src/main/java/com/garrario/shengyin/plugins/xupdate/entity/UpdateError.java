/*
 * Failure value for the update flow: a numeric code from ERROR, plus a message built from that
 * code's fixed text and an optional detail. toString returns this message instead of the usual
 * class-name prefix.
 */
package com.garrario.shengyin.plugins.xupdate.entity;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * An update failure with its code; toString() is the message.
 */
public class UpdateError extends Throwable {
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    private final int mCode;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        // The message is fixed at construction, before mCode is set, so make works only from its
        // arguments.
        super(make(code, message));
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return getMessage();
    }

    private static String make(int code, String message) {
        // An unknown code gives an empty base text. A detail is added in parentheses, so code 4000
        // with "timeout" gives the download-failed text followed by "(timeout)".
        String m = MESSAGES.get(code, "");
        return TextUtils.isEmpty(message) ? m : m + "(" + message + ")";
    }

    /**
     * The codes group by stage: 2xxx for the check, 3xxx for the prompt, 4xxx for the download and
     * 5xxx for the install.
     */
    public static final class ERROR {
        public static final int CHECK_NET_REQUEST = 2000;
        public static final int CHECK_NO_WIFI = 2001;
        public static final int CHECK_UPDATING = 2003;
        public static final int CHECK_NO_NEW_VERSION = 2004;
        public static final int CHECK_JSON_EMPTY = 2005;
        public static final int CHECK_PARSE = 2006;
        public static final int CHECK_VERSION_DISABLED = 2009;
        public static final int PROMPT_ACTIVITY_DESTROY = 3001;
        public static final int DOWNLOAD_FAILED = 4000;
        public static final int INSTALL_FAILED = 5000;
    }

    static {
        MESSAGES.append(ERROR.CHECK_NET_REQUEST, "查询更新失败：网络请求错误");
        MESSAGES.append(ERROR.CHECK_NO_WIFI, "查询更新失败：没有WIFI");
        MESSAGES.append(ERROR.CHECK_UPDATING, "正在进行版本更新");
        MESSAGES.append(ERROR.CHECK_NO_NEW_VERSION, "已是最新版本");
        MESSAGES.append(ERROR.CHECK_JSON_EMPTY, "查询更新失败：返回为空");
        MESSAGES.append(ERROR.CHECK_PARSE, "查询更新失败：解析错误");
        MESSAGES.append(ERROR.CHECK_VERSION_DISABLED, "查询更新：版本未启用");
        MESSAGES.append(ERROR.PROMPT_ACTIVITY_DESTROY, "提示失败：页面已关闭");
        MESSAGES.append(ERROR.DOWNLOAD_FAILED, "下载失败");
        MESSAGES.append(ERROR.INSTALL_FAILED, "安装失败");
    }
}
