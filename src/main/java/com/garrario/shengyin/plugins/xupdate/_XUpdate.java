/*
 * Static read access to the XUpdate settings, plus the one flag that marks an open update prompt.
 * UpdateManager and UpdateUtils report failures through onUpdateError, which wraps the code in an
 * UpdateError and passes it to the listener.
 */
package com.garrario.shengyin.plugins.xupdate;

import android.util.Log;

import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;
import com.garrario.shengyin.plugins.xupdate.listener.impl.DefaultUpdateFailureListener;
import com.garrario.shengyin.plugins.xupdate.proxy.IUpdateHttpService;

import java.util.Map;

/**
 * Read access to the XUpdate settings and the failure report.
 */
public final class _XUpdate {
    private static final String TAG = "_XUpdate";

    /**
     * While this is true, UpdateManager.update refuses new checks. It is static, so one flag
     * covers every check in the process.
     */
    private static boolean sIsShowUpdatePrompter;

    public static boolean isShowUpdatePrompter() {
        return sIsShowUpdatePrompter;
    }

    public static void setIsShowUpdatePrompter(boolean isShow) {
        sIsShowUpdatePrompter = isShow;
    }

    public static Map<String, Object> getParams() {
        return XUpdate.get().mParams;
    }

    public static IUpdateHttpService getIUpdateHttpService() {
        return XUpdate.get().mIUpdateHttpService;
    }

    public static boolean isDebug() {
        return XUpdate.get().mIsDebug;
    }

    public static boolean isGet() {
        return XUpdate.get().mIsGet;
    }

    public static boolean isWifiOnly() {
        return XUpdate.get().mIsWifiOnly;
    }

    public static boolean isAutoMode() {
        return XUpdate.get().mIsAutoMode;
    }

    public static void onUpdateError(int errorCode) {
        onUpdateError(errorCode, null);
    }

    public static void onUpdateError(int errorCode, String message) {
        UpdateError error = new UpdateError(errorCode, message);
        if (isDebug()) Log.e(TAG, "code:" + errorCode + ", " + error);
        // The default listener is created on first use and stored on XUpdate, so later failures
        // reuse it until another listener is set.
        if (XUpdate.get().mOnUpdateFailureListener == null) {
            XUpdate.get().mOnUpdateFailureListener = new DefaultUpdateFailureListener();
        }
        XUpdate.get().mOnUpdateFailureListener.onFailure(error);
    }
}
