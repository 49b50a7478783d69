/*
 * Static holder shared by the xutil helpers. init stores the Application that getContext hands out
 * to ResUtils, AppUtils and DeviceUtils, and getContext throws until init has run. It also keeps
 * the single registered KmActivityLifecycleHelper and a main-looper Handler for posting work to
 * the UI thread.
 */
package com.garrario.shengyin.plugins.xutil;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrario.shengyin.ui.helper.KmActivityLifecycleHelper;

/**
 * Holds the application context and the activity lifecycle helper for the xutil tools.
 */
public final class XUtil {
    private static final String TAG = "XUtil";
    /**
     * Bound to the main looper when the class loads, so runOnUiThread can be called from any
     * thread; the runnable is always queued, even when called on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Application sContext;
    private static boolean sDebug;
    private static KmActivityLifecycleHelper sLifecycleHelper;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUtil.init() has not been called");
        }
        return sContext;
    }

    /** Registers the helper, replacing (and unregistering) the one registered before. */
    public static void registerLifecycleCallbacks(Application application, KmActivityLifecycleHelper helper) {
        // Unregistering the earlier helper means only the newest one receives callbacks; this goes
        // through the application passed now.
        if (sLifecycleHelper != null) {
            application.unregisterActivityLifecycleCallbacks(sLifecycleHelper);
        }
        sLifecycleHelper = helper;
        application.registerActivityLifecycleCallbacks(helper);
    }

    public static KmActivityLifecycleHelper getActivityLifecycleHelper() {
        return sLifecycleHelper;
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
