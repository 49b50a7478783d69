/*
 * Holds the process-wide update settings in one instance. Setters return it so calls can chain,
 * and _XUpdate reads the package-private fields back during each run. newBuild starts a builder
 * for a single check, so settings made here apply to every later check.
 */
package com.garrario.shengyin.plugins.xupdate;

import android.app.Application;
import android.content.Context;

import com.garrario.shengyin.plugins.xupdate.listener.OnUpdateFailureListener;
import com.garrario.shengyin.plugins.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Global update settings, set once in the Application; newBuild starts a check.
 */
public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    Application mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly;
    /**
     * Checks use GET unless isGet(false) is called.
     */
    boolean mIsGet = true;
    boolean mIsAutoMode;
    /**
     * The TreeMap keeps the check parameters in key order, a repeated key replaces the earlier
     * value, and a null key throws.
     */
    final Map<String, Object> mParams = new TreeMap<>();
    /**
     * If left null, _XUpdate installs a DefaultUpdateFailureListener on the first failure.
     */
    OnUpdateFailureListener mOnUpdateFailureListener;
    /**
     * Must be set before any check or download, because UpdateManager calls it directly.
     */
    IUpdateHttpService mIUpdateHttpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return INSTANCE.mContext;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public void init(Application application) {
        mContext = application;
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /**
     * Auto mode downloads and installs without the prompt.
     */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    /**
     * Silent (root) install is not offered: the package always goes to the system installer.
     */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mIUpdateHttpService = updateHttpService;
        return this;
    }
}
